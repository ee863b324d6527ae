/*
 * Writes the context's link as text into the model's clientUri; the bundle argument is not used.
 */
package com.jetbrains.thinclient.connection

import com.jetbrains.codeWithMe.model.CodeWithMeConnectionExtModel

/** Puts the client's side of the connection model in place for a connection. */
object ConnectionModelSetup {
  fun setUp(bundle: Bundle.Companion, model: CodeWithMeConnectionExtModel, context: ConnectionContext) {
    model.clientUri.set(context.uri.toString())
  }
}

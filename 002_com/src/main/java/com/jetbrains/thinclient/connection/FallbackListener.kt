/*
 * Holds a connection model and context, and on run passes both, along with Bundle's companion
 * object, to ConnectionModelSetup.setUp.
 */
package com.jetbrains.thinclient.connection

import com.jetbrains.codeWithMe.model.CodeWithMeConnectionExtModel

open class FallbackListener(
    private val model: CodeWithMeConnectionExtModel,
    private val context: ConnectionContext,
) {

    fun run() {
        ConnectionModelSetup.setUp(Bundle.Companion, model, context)
    }
}

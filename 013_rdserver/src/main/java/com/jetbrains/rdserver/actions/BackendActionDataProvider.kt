/*
 * An extension point through which plugins add host data to a client-run action's context. Each
 * implementation gets the sink and the client's snapshot.
 */
package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.DataSnapshot
import com.intellij.openapi.extensions.ExtensionPointName

/** Adds host data to the data context of an action a client runs, from what the client sent (the [snapshot]). */
interface BackendActionDataProvider {
  fun dataSnapshot(sink: DataSink, snapshot: DataSnapshot)

  companion object {
    val EP: ExtensionPointName<BackendActionDataProvider> = ExtensionPointName.create("com.jetbrains.rdserver.backendActionDataProvider")
  }
}

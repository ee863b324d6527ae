/*
 * Data context keys under which a client-run action finds the client's project session and its
 * project view selection. The strings are the keys' names.
 */
package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.rdserver.actions.timestamps.BackendProjectViewSelection

/** Data keys of actions a client runs on the host. */
object BackendDataKeys {
  @JvmField val PROJECT_SESSION: DataKey<ClientProjectSession> = DataKey.create("rdserver.projectSession")
  @JvmField val PROJECT_VIEW_SELECTION: DataKey<BackendProjectViewSelection> = DataKey.create("rdserver.projectViewSelection")
}

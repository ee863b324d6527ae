// Stand-in for the host IDE's API (not rebuilt): an update session of actions and the values it computed, by action and kind.
package com.intellij.openapi.actionSystem.impl

import com.intellij.openapi.actionSystem.AnAction

interface SuspendingUpdateSession

/** The session's caches: each computed value with its action and its kind (the presentation, the children...). */
interface SuspendingUpdateSessionInternal : SuspendingUpdateSession {
  fun visitCaches(visitor: (action: AnAction, key: String, value: Any) -> Unit)
}

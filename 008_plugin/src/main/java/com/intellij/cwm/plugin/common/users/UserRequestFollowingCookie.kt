/*
 * Holds a per-thread flag that using sets around an action and then restores to its earlier value,
 * even when the action throws, so nested calls keep the outer value.
 */
package com.intellij.cwm.plugin.common.users

/** Marks follow requests sent by this side while they are fired, so that its own listeners skip them. */
object UserRequestFollowingCookie {
  private val local = ThreadLocal.withInitial { false }

  val isLocalChange: Boolean get() = local.get()

  fun <T> using(action: () -> T): T {
    val previous = local.get()
    local.set(true)
    try { return action() } finally { local.set(previous) }
  }
}

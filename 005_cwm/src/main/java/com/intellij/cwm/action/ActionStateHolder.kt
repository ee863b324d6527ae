/*
 * One process-wide array of action states, null until setStates first runs; @Volatile lets other
 * threads see each new array.
 */
package com.intellij.cwm.action

import com.intellij.cwm.connection.ActionState

/** The action states the availability action keeps between updates (none until set). */
object ActionStateHolder {
  @Volatile private var states: Array<ActionState?>? = null

  @JvmStatic fun getStates(): Array<ActionState?>? = states
  @JvmStatic fun setStates(value: Array<ActionState?>) { states = value }
}

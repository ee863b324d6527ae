/*
 * Shows this action only while CodeWithMeAvailabilityService reports availability, and on click
 * invokes a reflectively resolved method on a static field's value; both paths seed null-filled
 * arrays into ActionState or ActionStateHolder when theirs are missing.
 */
package com.intellij.cwm.action

import com.intellij.cwm.connection.ActionState
import com.intellij.cwm.plugin.common.CodeWithMeAvailabilityService
import com.intellij.cwm.plugin.common.actions.CWMBaseAction
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAware
import app.reflect.ReflectCache

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

class CwmAvailabilityAction : AnAction(), CWMBaseAction, DumbAware {
  override fun update(e: AnActionEvent) {
    val states = ActionStateHolder.getStates()
    e.presentation.isEnabledAndVisible = CodeWithMeAvailabilityService.isAvailable()
    if (states == null) {
      ActionState.setLabels(arrayOfNulls<String>(4))
    }
  }

  override fun actionPerformed(e: AnActionEvent) {
    val key = 100953466714909L
    // The arguments lookup key is derived from the same key by XOR.
    val argumentsKey = key xor 0x40f6fbb02c46L
    ActionStateHolder.getStates()
    // The receiver, arguments and method are resolved reflectively and the method is invoked on them.
    val target = ReflectCache.resolveField(-5057541632376211710L, key).get(null)
    val arguments = ReflectCache.packArgs(null, argumentsKey)
    val method: Method = ReflectCache.resolveMethod(-5173915452872514457L, key)
    try {
      method.invoke(target, *arguments)
    } catch (ex: InvocationTargetException) {
      // Unwraps the reflection wrapper so callers see the invoked method's own exception.
      throw ex.targetException
    }
    if (ActionState.getLabels() == null) {
      ActionStateHolder.setStates(arrayOfNulls<ActionState>(5))
    }
  }

  /**
   * Update runs on a background thread, so update must avoid UI-thread-only work.
   */
  override fun getActionUpdateThread() = ActionUpdateThread.BGT
}

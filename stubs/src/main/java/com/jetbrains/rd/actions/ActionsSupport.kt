// Stand-in for the rd platform (not rebuilt): ids of actions that have none (made per client), and presentations as models.
package com.jetbrains.rd.actions

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.Presentation
import com.jetbrains.rd.ide.model.ActionPresentationModel
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicInteger

/** Gives actions without a registered id an id of their own (kept while the action lives). */
class DynamicActionsIdHolder {
  private val counter = AtomicInteger()
  private val ids = Collections.synchronizedMap(WeakHashMap<AnAction, String>())
  fun getOrCreateId(action: AnAction): String = ids.getOrPut(action) { "dynamic#" + counter.incrementAndGet() }
}

fun Presentation.toModel(action: AnAction): ActionPresentationModel = ActionPresentationModel(text, description, isEnabled, isVisible)

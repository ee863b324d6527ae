package com.intellij.python.endpoints

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.util.Key
import com.intellij.psi.PsiElement
import java.awt.event.MouseEvent

/**
 * Per-element map from each module web application to its URL paths and methods, attached to PSI
 * through this key.
 */
val PREVIEW_PYTHON_WEB_STRUCTURE_CODE_VISION_KEY: Key<MutableMap<PsiElement, MutableMap<ModuleWebApplication, UrlPathsMethods>>> =
  Key.create("preview.python.web.structure.code.vision.key")

/**
 * Wraps each web structure action as a platform action for a code vision popup, logging usage
 * before navigating.
 */
internal fun List<WebStructureAction>.buildCodeVisionActions(
  element: PsiElement,
  originalEvent: MouseEvent,
): List<AnAction> = map { action ->
  object : AnAction(action.title, action.accessibleName, action.icon) {
    override fun actionPerformed(e: AnActionEvent) {
      // Logged as code vision origin with the mouse event that opened the popup, not the event of
      // the action itself.
      action.logToFUS(WebStructureUsagesCollector.Origin.CODE_VISION, originalEvent)
      action.navigationHandler.navigate(originalEvent, element)
    }
  }
}

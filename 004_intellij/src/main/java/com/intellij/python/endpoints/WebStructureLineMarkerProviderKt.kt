/*
 * Turns web structure actions into gutter markers on an element's deepest leaf. Each click records
 * a usage event with the gutter origin and then runs the action's own navigation handler.
 */
@file:JvmName("WebStructureLineMarkerProviderKt")

package com.intellij.python.endpoints

import com.intellij.codeInsight.daemon.GutterIconNavigationHandler
import com.intellij.psi.PsiElement
import java.util.function.Supplier

internal fun List<WebStructureAction>.buildGutterActions(element: PsiElement): List<WebStructureLineMarkerInfo> =
  this.map { action ->
    val fusLoggerWrapper =
      GutterIconNavigationHandler<PsiElement> { event, elt ->
        action.logToFUS(WebStructureUsagesCollector.Origin.GUTTER_LINE_MARKER, event)
        // The usage event is logged before navigation, so it is recorded even if navigating fails.
        action.navigationHandler.navigate(event, elt)
      }
    // Every marker from one call shares the same anchor leaf, which lets canMergeWith group them.
    WebStructureLineMarkerInfo(
      element.gutterActionsAnchor, action.icon, { action.title }, Supplier { action.accessibleName }, fusLoggerWrapper)
  }

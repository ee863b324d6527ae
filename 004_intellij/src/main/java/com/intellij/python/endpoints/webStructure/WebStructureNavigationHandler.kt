/*
 * Handles gutter icon clicks by starting at the clicked element and moving up through its parents.
 * It stops at the nearest element for which the project web structure resolves web application
 * contexts. It then passes that element and its contexts to the single abstract navigate method
 * that implementations supply.
 */
package com.intellij.python.endpoints.webStructure

import com.intellij.codeInsight.daemon.GutterIconNavigationHandler
import com.intellij.openapi.project.DumbModeBlockedFunctionality
import com.intellij.psi.PsiElement
import com.intellij.python.endpoints.ModuleWebApplication
import com.intellij.python.endpoints.UrlPathsMethods
import com.intellij.python.endpoints.getProjectWebStructure

import java.awt.event.MouseEvent

fun interface WebStructureNavigationHandler : GutterIconNavigationHandler<PsiElement> {
  /**
   * Does nothing when the element or the mouse event is null, or when no project web structure is
   * returned for the go-to-target functionality.
   */
  override fun navigate(e: MouseEvent?, elt: PsiElement?) {
    val elt = elt ?: return
    if (e == null) return
    val project = elt.project
    val projectWebStructure = getProjectWebStructure(project, DumbModeBlockedFunctionality.GotoTarget)
                              ?: return
    // Parents are visited lazily, so resolution stops at the first element with a non-empty
    // context map. If the walk reaches the top without finding one, nothing happens.
    generateSequence({ elt }, PsiElement::getParent)
      .map { element -> element to projectWebStructure.resolveWebApplicationContexts(element) }
      .filter { it.second.isNotEmpty() }
      .firstOrNull()
      ?.let { (element, webApplicationContexts) ->
        navigate(e, element, webApplicationContexts)
      }
  }

  /**
   * Receives the matched element, which may be the clicked element itself, together with its
   * non-empty map of contexts.
   */
  fun navigate(
    mouseEvent: MouseEvent,
    element: PsiElement,
    runtimeWebApplicationContexts: Map<ModuleWebApplication, UrlPathsMethods>,
  )
}

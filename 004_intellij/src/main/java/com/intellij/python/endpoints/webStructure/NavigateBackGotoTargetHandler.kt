/*
 * Builds go-to-target data that leads from a source element back to the URL paths it belongs to,
 * using the ancestor application paths of the given web application contexts. The caret is moved
 * to the source first. Each pair of module web application and URL path is turned into a
 * navigatable element by WebStructureNavigatablePsiElement.build, and pairs that build nothing are
 * dropped. The chooser title and the not-found text come from the message bundle.
 */
package com.intellij.python.endpoints.webStructure

import com.intellij.codeInsight.navigation.GotoTargetHandler
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.NlsContexts
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.python.endpoints.ModuleWebApplication
import com.intellij.python.endpoints.PyEndpointsBundle.message
import com.intellij.python.endpoints.UrlPathsMethods
import com.intellij.python.endpoints.ancestorApplicationPaths
import org.jetbrains.annotations.Nls

internal class NavigateBackGotoTargetHandler(
  private val webApplicationContexts: Map<ModuleWebApplication, UrlPathsMethods>,
  private val source: PsiElement,
) : GotoTargetHandler() {

  override fun getFeatureUsedKey(): String? {
    return null
  }

  override fun getSourceAndTargetElements(editor: Editor?, file: PsiFile?): GotoData {
    val targets = webApplicationContexts.ancestorApplicationPaths()
    // The caret jumps to the source's text offset before targets are returned; when editor is
    // null, nothing moves.
    editor?.caretModel?.moveToOffset(source.textOffset)

    // Zero paths give an empty target array. One path gives at most one target: if its URL paths
    // are A, B and C and A builds nothing, only B's element is offered. Two or more paths offer
    // every element that builds, across all of them.
    val targetsForSelection = when (targets.size) {
      0 -> emptyList()
      1 -> targets.entries.first()

        // Takes the first ancestor path that has code to navigate to.

        .let { (pathElement, ancestorUrlPaths) ->
          ancestorUrlPaths
            .firstNotNullOfOrNull { (moduleWebApplication, urlPath) ->
              WebStructureNavigatablePsiElement.build(moduleWebApplication, pathElement, urlPath)
            }
            ?.let { psiElement -> listOf(psiElement) }
            .orEmpty()
        }
      else -> targets.entries.flatMap { (pathElement, possibleUrls) ->
        possibleUrls.mapNotNull { (moduleWebApplication, urlPath) ->
          WebStructureNavigatablePsiElement.build(moduleWebApplication, pathElement, urlPath)
        }
      }
    }

    return GotoData(
      source,
      targetsForSelection.toTypedArray(),
      emptyList(),
    )
  }

  override fun getChooserTitle(sourceElement: PsiElement, name: String?, length: Int, finished: Boolean): @NlsContexts.PopupTitle String {
    return message("web.structure.line.marker.navigate.back.chooser.title")
  }

  override fun getNotFoundMessage(project: Project, editor: Editor, file: PsiFile): @Nls String {
    return message("web.structure.line.marker.navigate.back.not.found")
  }
}

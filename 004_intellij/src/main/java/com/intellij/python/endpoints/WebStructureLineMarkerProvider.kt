/*
 * Adds web structure gutter markers during the slow marker pass. getLineMarkerInfo contributes
 * nothing, so every marker comes from collectSlowLineMarkers. That method resolves the web
 * application contexts of the whole file once. It keeps only anchors that fall in the current
 * batch, turns each anchor's available actions into markers, and merges them.
 */
package com.intellij.python.endpoints

import com.intellij.codeHighlighting.Pass
import com.intellij.codeInsight.daemon.LineMarkerInfo
import com.intellij.codeInsight.daemon.LineMarkerProviderDescriptor
import com.intellij.codeInsight.daemon.MergeableLineMarkerInfo
import com.intellij.icons.AllIcons
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import javax.swing.Icon

internal class WebStructureLineMarkerProvider : LineMarkerProviderDescriptor() {

  override fun getIcon(): Icon = AllIcons.Gutter.Web

  override fun getName(): String = PyEndpointsBundle.message("web.structure.line.marker.name")

  override fun getLineMarkerInfo(element: PsiElement): Nothing? = null

  /**
   * Returns an empty list when the project has no web structure. Anchors with no contexts are
   * skipped, and so are anchors whose deepest leaf is not among the batch's elements, which stops
   * markers from being added outside this pass's range.
   */
  private fun resolveContexts(
    project: Project,
    psiFile: PsiFile,
    anchorElements: List<PsiElement>,
  ) :List<Pair<PsiElement, Map<ModuleWebApplication, UrlPathsMethods>>> {
    val webStructure = getProjectWebStructure(project) ?: return emptyList()
    val contexts = webStructure.resolveWebApplicationContexts(psiFile)

    return contexts
      .mapNotNull { (anchor, webApplicationContexts) ->
        if (webApplicationContexts.isEmpty()) return@mapNotNull null
        val gutterActionsAnchor = anchor.gutterActionsAnchor
        if (gutterActionsAnchor in anchorElements) {
          gutterActionsAnchor to webApplicationContexts
        }
        else {
          null
        }
      }
  }

  override fun collectSlowLineMarkers(
    anchorElements: MutableList<out PsiElement>,
    result: MutableCollection<in LineMarkerInfo<*>>,
  ) {
    // An empty batch returns at once. All elements are taken to belong to the first element's file
    // and project.
    val firstElement = anchorElements.firstOrNull() ?: return
    val project = firstElement.project
    val psiFile: PsiFile = firstElement.containingFile!!
    val resolvedContexts = resolveContexts(project, psiFile, anchorElements)

    if (resolvedContexts.isEmpty()) return

    for ((anchorElement, contexts) in resolvedContexts) {
      // Merging folds markers that share an anchor into grouped entries before they reach the
      // result.
      result.addAll(
        MergeableLineMarkerInfo.merge(
          WebStructureActionFactory.getAvailableActions(project, contexts).buildGutterActions(anchorElement).toMutableList(),
          Pass.LINE_MARKERS
        )
      )
    }
  }
}

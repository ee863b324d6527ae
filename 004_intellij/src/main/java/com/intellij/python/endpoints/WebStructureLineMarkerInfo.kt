/*
 * Gutter marker for one web structure action, anchored to a single PSI leaf and shown at the right
 * edge. Markers for the same element merge into one web icon, which groups the actions behind it.
 */
package com.intellij.python.endpoints

import com.intellij.codeInsight.daemon.GutterIconNavigationHandler
import com.intellij.codeInsight.daemon.MergeableLineMarkerInfo
import com.intellij.icons.AllIcons
import com.intellij.openapi.editor.markup.GutterIconRenderer
import com.intellij.psi.PsiElement
import java.util.function.Supplier
import javax.swing.Icon

/**
 * The tooltip provider supplies both texts. The second text is the same string with every
 * underscore doubled.
 */
internal class WebStructureLineMarkerInfo(
  gutterAnchor: PsiElement,
  icon: Icon,
  tooltipProvider: (PsiElement) -> String,
  accessibleName: Supplier<String>,
  navHandler: GutterIconNavigationHandler<PsiElement>,
) :
  MergeableLineMarkerInfo<PsiElement>(gutterAnchor,
                                      gutterAnchor.textRange,
                                      icon,
                                      { elt -> tooltipProvider.invoke(elt) },
                                      { elt -> tooltipProvider.invoke(elt).replace("_", "__") },
                                      navHandler,
                                      GutterIconRenderer.Alignment.RIGHT,
                                      accessibleName) {
  // Merging needs another WebStructureLineMarkerInfo on the very same anchor element, so actions
  // on different leaves stay separate.
  override fun canMergeWith(info: MergeableLineMarkerInfo<*>): Boolean =
    info is WebStructureLineMarkerInfo && getElement() == info.getElement()

  // A merged group always shows the generic web gutter icon, whatever the individual action icons
  // are.
  override fun getCommonIcon(infos: MutableList<out MergeableLineMarkerInfo<*>>): Icon = AllIcons.Gutter.Web
}

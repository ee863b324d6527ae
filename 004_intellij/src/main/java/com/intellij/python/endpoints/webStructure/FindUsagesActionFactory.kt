/*
 * Offers a find-usages action for the URL paths of web endpoints. On click, the shared navigation
 * handler turns each distinct path of the click-time contexts into a searchable element, keeping
 * only the paths for which the URL reference support can create one. It then shows a hint when
 * none remain, searches straight away when exactly one remains, or asks the user to pick from a
 * popup when there are several. The search itself runs the IDE's FindUsages action with a data
 * context whose usage targets hold just the chosen element.
 */
package com.intellij.python.endpoints.webStructure

import com.intellij.find.findUsages.PsiElement2UsageTargetAdapter
import com.intellij.microservices.url.Authority
import com.intellij.microservices.url.UrlPath
import com.intellij.microservices.url.UrlTargetInfo
import com.intellij.microservices.url.references.UrlPathReference
import com.intellij.openapi.actionSystem.CustomizedDataContext
import com.intellij.openapi.actionSystem.ex.ActionUtil
import com.intellij.openapi.actionSystem.impl.SimpleDataContext
import com.intellij.openapi.ui.naturalSorted
import com.intellij.openapi.ui.popup.JBPopupFactory
import com.intellij.openapi.ui.popup.PopupStep
import com.intellij.openapi.ui.popup.util.BaseListPopupStep
import com.intellij.psi.NavigatablePsiElement
import com.intellij.psi.PsiElement
import com.intellij.python.endpoints.ModuleWebApplication
import com.intellij.python.endpoints.uniquePathHttpMethods
import com.intellij.python.endpoints.PyEndpointsBundle.message
import com.intellij.python.endpoints.UrlPathsMethods
import com.intellij.python.endpoints.WebStructureAction
import com.intellij.python.endpoints.WebStructureActionFactory
import com.intellij.python.endpoints.WebStructureUsagesCollector
import com.intellij.python.endpoints.toStringWithLeadingSlash
import com.intellij.ui.SimpleColoredText
import com.intellij.ui.SimpleTextAttributes
import com.intellij.ui.awt.RelativePoint
import com.intellij.usages.UsageView
import java.awt.event.MouseEvent
import kotlin.sequences.Sequence

private class FindUsagesActionFactory : WebStructureActionFactory {

  object FindUsagesNavigationHandler : WebStructureNavigationHandler {

    /**
     * Describes a URL by its path alone, with no schemes, no authorities and no PSI element to
     * resolve to, so only the path is handed to createSearchableElement.
     */
    private class PathOnlyUrlTargetInfo(urlPath: UrlPath) : UrlTargetInfo {
      override val schemes: List<String> = emptyList()
      override val authorities: List<Authority> = emptyList()
      override val path: UrlPath = urlPath
      override fun resolveToPsiElement(): Nothing? = null
    }



    override fun navigate(mouseEvent: MouseEvent, element: PsiElement, runtimeWebApplicationContexts: Map<ModuleWebApplication, UrlPathsMethods>) {
      val urlPathsSorted = runtimeWebApplicationContexts.uniquePathHttpMethods().keys.naturalSorted()

      // Paths for which createSearchableElement returns null are dropped, so the count below can
      // be smaller than the number of paths. For example, two paths where one yields null take the
      // single-element branch, and no popup is shown.
      val urlPathsSearchable = urlPathsSorted.mapNotNull {
        UrlPathReference.createSearchableElement(element.project, PathOnlyUrlTargetInfo(it))?.let {  sPsi -> it to sPsi }
      }

      when (urlPathsSearchable.size) {
        0 -> showEventHint(
          SimpleColoredText(message("web.structure.line.marker.find.usages.no.context"), SimpleTextAttributes.REGULAR_ATTRIBUTES),
          FIND_USAGES_ACTION_ICON,
          mouseEvent
        )
        1 -> {
          val (_, searchablePsiElement) = urlPathsSearchable.first()
          findUsages(searchablePsiElement, element, mouseEvent)
        }
        else -> {
          // Each popup entry keeps the path for its label and the searchable element for the
          // search; picking one closes the popup with FINAL_CHOICE.
          val selectPathPopupStep = object : BaseListPopupStep<Pair<UrlPath, NavigatablePsiElement>>(null, urlPathsSearchable, FIND_USAGES_ACTION_ICON) {
            override fun onChosen(selectedValue: Pair<UrlPath, NavigatablePsiElement>, finalChoice: Boolean): PopupStep<*> {
              findUsages(selectedValue.second, element, mouseEvent)
              return FINAL_CHOICE
            }

            override fun getTextFor(value: Pair<UrlPath, NavigatablePsiElement>): String {
              return value.first.toStringWithLeadingSlash()
            }
          }
          JBPopupFactory.getInstance().createListPopup(selectPathPopupStep).show(RelativePoint(mouseEvent))
        }
      }
    }

    private fun findUsages(
      searchablePsiElement: NavigatablePsiElement,
      element: PsiElement,
      mouseEvent: MouseEvent,
    ) {
      // If no action is registered under the FindUsages id, the click does nothing and no hint is
      // shown.
      val action = ActionUtil.getAction("FindUsages") ?: return
      // The project's data context is copied with USAGE_TARGETS_KEY set to one target wrapping the
      // searchable element, so the action receives that element as its target. The clicked element
      // only supplies the project here.
      val context = CustomizedDataContext.withSnapshot(SimpleDataContext.getProjectContext(element.project)) { sink ->
        sink[UsageView.USAGE_TARGETS_KEY] = arrayOf(PsiElement2UsageTargetAdapter(searchablePsiElement, false))
      }
      // The original mouse event is passed along, so the invocation carries the click that started
      // it.
      ActionUtil.invokeAction(action, context, "ICON_NAVIGATION_SECONDARY_BUTTON", mouseEvent, null)
    }
    
  }



  /**
   * Returns one action using the shared FindUsagesNavigationHandler; unlike the copy action, the
   * title here does not depend on the contexts.
   */
  override fun createActions(originalWebApplicationContexts: Map<ModuleWebApplication, UrlPathsMethods>): Sequence<WebStructureAction> {
    val action = WebStructureAction(
      icon = FIND_USAGES_ACTION_ICON,
      title = message("web.structure.line.marker.find.usages"),
      accessibleName = message("web.structure.line.marker.find.usages.accessible.name"),
      navigationHandler = FindUsagesNavigationHandler,
      logToFUS = { origin, event -> WebStructureUsagesCollector.logFindUsages(origin, event) }
    )
    return sequenceOf(action)
  }


}

/*
 * Shows a clickable code vision hint above each Python element that maps to web application
 * contexts; the hint text is the element's common URL path. computeForEditor gets the
 * element-to-context map either from preview data that preparePreview stored on the editor or from
 * the project's web structure. Clicking a hint runs ClickHandler, which either navigates through
 * NavigateBackGotoTargetHandler or opens a popup of actions from WebStructureActionFactory.
 */
package com.intellij.python.endpoints

import com.intellij.codeInsight.codeVision.CodeVisionAnchorKind
import com.intellij.codeInsight.codeVision.CodeVisionEntry
import com.intellij.codeInsight.codeVision.CodeVisionHost
import com.intellij.codeInsight.codeVision.CodeVisionRelativeOrdering
import com.intellij.codeInsight.codeVision.ui.model.ClickableTextCodeVisionEntry
import com.intellij.codeInsight.hints.InlayHintsUtils
import com.intellij.codeInsight.hints.codeVision.DaemonBoundCodeVisionProvider
import com.intellij.codeInsight.hints.settings.language.isInlaySettingsEditor
import com.intellij.ide.DataManager
import com.intellij.microservices.url.UrlPath
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.DumbModeBlockedFunctionality
import com.intellij.openapi.ui.popup.JBPopupFactory
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.python.endpoints.webStructure.NavigateBackGotoTargetHandler
import com.intellij.ui.awt.RelativePoint
import com.jetbrains.python.psi.PyFile
import java.awt.event.MouseEvent

internal class WebStructureCodeVisionProvider : DaemonBoundCodeVisionProvider {
  override fun getGroupId(): String = WebStructureCodeVisionGroupSettingProvider.GROUP_ID

  override fun getName(): String = PyEndpointsBundle.message("web.structure.code.vision.name")

  private fun acceptsFile(file: PsiFile): Boolean =
    file is PyFile

  fun preparePreview(editor: Editor, file: PsiFile) {
    if (file !is PyFile) return

    val mockContexts = file.children.mapNotNull { call ->
      call.text?.substringAfter("\"/", "")?.substringBefore("\"", "")?.takeIf(String::isNotEmpty)?.let { path ->
        @Suppress("UNCHECKED_CAST")
        call to (mapOf(null to UrlPathsMethods(listOf(UrlPath.fromExactString(path) to null), emptyList())) as Map<ModuleWebApplication, UrlPathsMethods>)
      }
    }.toMap()

    editor.putUserData(PREVIEW_PYTHON_WEB_STRUCTURE_CODE_VISION_KEY, mockContexts)
  }

  override fun computeForEditor(editor: Editor, file: PsiFile): List<Pair<TextRange, CodeVisionEntry>> {
    if (file.project.isDefault) return emptyList()
    if (!acceptsFile(file)) return emptyList()
    // In unit tests, hints are computed only when code lens test mode is on.
    if (ApplicationManager.getApplication().isUnitTestMode && !CodeVisionHost.isCodeLensTest()) {
      return emptyList()
    }

    // Preview data stored on the editor takes precedence over the project's real web structure; if
    // neither yields a map, no hints are shown.
    val elementContexts = editor.getUserData(PREVIEW_PYTHON_WEB_STRUCTURE_CODE_VISION_KEY)
                          ?: getProjectWebStructure(file.project)?.resolveWebApplicationContexts(file)
                          ?: return emptyList()

    return elementContexts.mapNotNull { (element, webApplicationContexts) ->
      if (webApplicationContexts.isEmpty()) return@mapNotNull null

      val codeVisionEntry: CodeVisionEntry = buildCodeVisionEntry(element, webApplicationContexts)
      val range = InlayHintsUtils.getTextRangeWithoutLeadingCommentsAndWhitespaces(element)

      range to codeVisionEntry
    }
  }

  private fun buildCodeVisionEntry(element: PsiElement,
                                   webApplicationContexts: Map<ModuleWebApplication, UrlPathsMethods>): ClickableTextCodeVisionEntry {
    val targets = webApplicationContexts.ancestorApplicationPaths()
    val pathText = webApplicationContexts.commonPathMasked()

    // Two or more ancestor targets add the ▾ prefix, so two targets with path text /api give "▾
    // /api"; a single target shows the path text alone.
    val isAmbiguousTargets = targets.size > 1
    val entryText = if (isAmbiguousTargets) AMBIGUOUS_TARGETS_PREFIX + pathText else pathText

    return ClickableTextCodeVisionEntry(
      /* text = */ entryText,
      /* providerId = */ id,
      /* onClick = */ ClickHandler(element),
      /* icon = */ PythonEndpointsIcons.WebStructure.BackNavigationInlay,
      tooltip = PyEndpointsBundle.message("web.structure.code.vision.name"),
    )
  }

  override fun getDefaultAnchor(): CodeVisionAnchorKind =
    CodeVisionAnchorKind.Top

  override fun getRelativeOrderings(): List<CodeVisionRelativeOrdering?> {
    return listOf(CodeVisionRelativeOrdering.CodeVisionRelativeOrderingFirst)
  }

  override fun getId(): String = ID

  /**
   * Keeps only the element the hint was built for; each click resolves the contexts again instead
   * of reusing those from computeForEditor.
   */
  private class ClickHandler(val element: PsiElement) : (MouseEvent?, Editor) -> Unit {
    override fun invoke(event: MouseEvent?, editor: Editor) {
      if (editor.isInlaySettingsEditor()) return // Ignore clicks in the inlay settings dialog.

      // Exactly one modifier pressed opens the action popup; otherwise navigate back.
      if (event != null && listOf(event.isMetaDown, event.isAltDown, event.isControlDown).count { it } == 1) {
        showPopup(event, editor)
      }
      else {
        // A null event also lands here, as does a press of two modifiers: Ctrl+Alt counts 2.
        handleNavigation(editor, element, event)
      }
    }

    private fun showPopup(event: MouseEvent, editor: Editor) {
      // Returns without showing anything if the web structure is unavailable or the element no
      // longer resolves to contexts.
      val pyWebStructureStateful = getProjectWebStructure(element.project, DumbModeBlockedFunctionality.Other) ?: return
      val webApplicationContexts = pyWebStructureStateful.resolveWebApplicationContexts(element) ?: return
      val webStructureActions = WebStructureActionFactory.getAvailableActions(element.project, webApplicationContexts)
      val codeVisionActions = webStructureActions.buildCodeVisionActions(element, event)
      val group = DefaultActionGroup(codeVisionActions)
      val context = DataManager.getInstance().getDataContext(editor.contentComponent)
      // Disabled actions stay visible, items can be chosen by mnemonic, and the popup opens at the
      // click point.
      val popup = JBPopupFactory.getInstance().createActionGroupPopup(
        /* title = */ null,
        group,
        context,
        JBPopupFactory.ActionSelectionAid.MNEMONICS,
        /* showDisabledActions = */ true,
      )
      popup.show(RelativePoint(event))
    }

    private fun handleNavigation(editor: Editor, element: PsiElement, event: MouseEvent?) {
      // The navigation is logged before the structure lookup, so it is recorded even when the
      // lookup fails and nothing else happens.
      WebStructureUsagesCollector.logNavigateBack(WebStructureUsagesCollector.Origin.CODE_VISION, event)

      val pyWebStructureStateful =
        getProjectWebStructure(element.project, DumbModeBlockedFunctionality.GotoTarget) ?: return
      // Unlike in showPopup, a null result does not stop the click here; it is passed on to the
      // goto handler.
      val webApplicationContexts = pyWebStructureStateful.resolveWebApplicationContexts(element)
      val handler = NavigateBackGotoTargetHandler(webApplicationContexts, element)
      handler.invoke(element.project, editor, element.containingFile)
    }
  }

  companion object {
    const val ID: String = "python.web.structure.code.vision"
    const val AMBIGUOUS_TARGETS_PREFIX = "▾ "
  }
}

/**
 * Editor user data that, when present, replaces the real web structure resolution in
 * computeForEditor; preparePreview is the writer shown here.
 */
val PREVIEW_PYTHON_WEB_STRUCTURE_CODE_VISION_KEY: Key<Map<PsiElement, Map<ModuleWebApplication, UrlPathsMethods>>> =
  Key.create("preview.python.web.structure.code.vision.key")

/**
 * Wraps each WebStructureAction in a popup action that keeps the original mouse click, not the
 * popup's own event, for both usage logging and navigation, and logs before it navigates.
 */
internal fun List<WebStructureAction>.buildCodeVisionActions(
  element: PsiElement,
  originalEvent: MouseEvent,
): List<AnAction> = map { action ->
  object : AnAction(action.title, action.accessibleName, action.icon) {
    override fun actionPerformed(e: AnActionEvent) {
      action.logToFUS(WebStructureUsagesCollector.Origin.CODE_VISION, originalEvent)
      action.navigationHandler.navigate(originalEvent, element)
    }
  }
}

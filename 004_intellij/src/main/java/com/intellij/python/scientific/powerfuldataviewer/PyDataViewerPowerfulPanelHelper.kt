/*
 * Builds two UI pieces for the data viewer's slicing and formatting controls: a point for
 * anchoring something to a slice editor field's caret, and a popup for entering a table format
 * string. The popup gets its form from the Kotlin UI DSL, with its text field and checkbox bound
 * to caller-owned AtomicProperty values, so edits reach the caller without a separate save step.
 * OK and Enter both hand the popup to the caller's callback and do not close it, while the Cancel
 * button and the title-bar close icon dismiss it directly.
 */
package com.intellij.python.scientific.powerfuldataviewer

import com.intellij.icons.AllIcons
import com.intellij.ide.ui.laf.darcula.ui.DarculaButtonUI
import com.intellij.openapi.help.HelpManager
import com.intellij.openapi.observable.properties.AtomicProperty
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.popup.IconButton
import com.intellij.openapi.ui.popup.JBPopup
import com.intellij.openapi.ui.popup.JBPopupFactory
import com.intellij.python.scientific.PyScientificBundle.message
import com.intellij.ui.EditorTextField
import com.intellij.ui.components.JBTextField
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.RightGap
import com.intellij.ui.dsl.builder.bindSelected
import com.intellij.ui.dsl.builder.bindText
import com.intellij.ui.dsl.builder.panel
import com.intellij.util.ui.JBDimension
import com.intellij.util.ui.JBUI
import java.awt.BorderLayout
import java.awt.Point
import java.awt.event.KeyEvent
import javax.swing.JButton
import javax.swing.JPanel

object PyDataViewerPowerfulPanelHelper {
  /**
   * The x coordinate is the caret's visual position converted to pixels inside the editor, and the
   * y coordinate is the field's component height, so the point sits just below the field at the
   * caret's column. Any missing piece falls back to 0, so a null field yields Point(0, 0).
   */
  fun getSliceEditorTextFieldCaretPoint(sliceEditorTextField: EditorTextField?): Point {
    val editorEx = sliceEditorTextField?.getEditor(false)
    val caretModel = sliceEditorTextField?.caretModel
    val caretVisualPosition = caretModel?.visualPosition
    val caretPoint = caretVisualPosition?.let { editorEx?.visualPositionToXY(it) }
    val xShift = caretPoint?.x ?: 0
    val yShift = sliceEditorTextField?.component?.height ?: 0
    return Point(xShift, yShift)
  }

  fun createFormattingPopUp(
    project: Project,
    formatValueProperty: AtomicProperty<String>,
    toRememberFormatProperty: AtomicProperty<Boolean>,
    onFormattingPopUpOk: (JBPopup?) -> Unit,
  ): JBPopup {
    val minPopupSize = 80
    // Declared before the panel so the button and key handlers can refer to it; those handlers
    // only run after the popup has been created and assigned below.
    var popup: JBPopup? = null
    val contentPanel = panel {
      row {
        val cell = textField().align(AlignX.FILL).bindText(formatValueProperty)
        (cell.component as JBTextField).emptyText.text = "%s"
        // Clicking a link in the comment text opens the help topic named by that link's
        // description.
        cell.comment(message("TableFormatting.FormatTable.textField.comment"), maxLineLength = -1) { HelpManager.getInstance().invokeHelp(it.description) }
      }
      row {
        checkBox(message("TableFormatting.FormatTable.checkbox.to.remember.format")).bindSelected(toRememberFormatProperty)
      }
      row {
        // Need label to fill row with space - for correct buttons align
        label("").resizableColumn()
        button(message("TableFormatting.FormatTable.cancel.action")) {
          popup?.cancel()
        }.align(AlignX.RIGHT).gap(RightGap.SMALL)
        val cell = button(message("TableFormatting.FormatTable.ok.action")) {
          // OK does not close the popup itself; the callback receives it and decides whether to
          // close.
          onFormattingPopUpOk(popup)
        }.align(AlignX.RIGHT)
        (cell.component as JButton).putClientProperty(DarculaButtonUI.DEFAULT_STYLE_KEY, true)
      }
    }
    val popupPanel = JPanel(BorderLayout())
    popupPanel.border = JBUI.Borders.empty(10)
    // The popup's content and its preferred focus component are the same padded wrapper panel.
    val builder = JBPopupFactory.getInstance()
      .createComponentPopupBuilder(popupPanel, popupPanel)
      .setProject(project)
      .setRequestFocus(true)
      .setFocusable(true)
      .setResizable(true)
      .setMovable(true)
      .setLocateWithinScreenBounds(true)
      .setCancelOnClickOutside(false)
      .setTitle(message("TableFormatting.FormatTable.panel.name"))
      .setMinSize(JBDimension(minPopupSize, minPopupSize))
      .setCancelButton(IconButton(message("TableFormatting.FormatTable.close.action"), AllIcons.Actions.Close, AllIcons.Actions.CloseHovered))
      .setKeyEventHandler { keyEvent ->
        if (keyEvent?.keyCode == KeyEvent.VK_ENTER) {
          onFormattingPopUpOk(popup)
          true
        }
        else false
      }
      .setLocateWithinScreenBounds(false)

    popup = builder.createPopup().apply { canClose() }
    // The form is attached after the popup is built; it still shows because the builder was given
    // the wrapper panel itself.
    popupPanel.add(contentPanel, BorderLayout.CENTER)
    return popup!!
  }
}

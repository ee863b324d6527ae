/*
 * Provides the slicing input of the data viewer, a borderless one-line field of Python type, and
 * asks the panel to run the slicing command when Enter is pressed.
 */
package com.intellij.python.scientific.powerfuldataviewer

import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.ex.EditorEx
import com.intellij.openapi.project.Project
import com.intellij.ui.EditorTextField
import com.jetbrains.python.PythonFileType
import com.jetbrains.python.debugger.containerview.DataViewerCommandSource
import java.awt.event.KeyAdapter
import java.awt.event.KeyEvent

internal class PyDataViewerPowerfulPanelCreateEditorForSlicingEditorForSlicingClosure(document: Document, private val panel: PyDataViewerPowerfulPanel, project: Project,
                                fileType: PythonFileType) : EditorTextField(document, project, fileType, false, true) {
  override fun createEditor(): EditorEx {
    val editor = super.createEditor()
    // The listener is added to each editor that createEditor builds, so a recreated editor still
    // reacts to Enter.
    editor.contentComponent.addKeyListener(object : KeyAdapter() {
      override fun keyPressed(e: KeyEvent) {
        if (e.keyCode == KeyEvent.VK_ENTER)
          panel.onEnterPressed(DataViewerCommandSource.SLICING)
      }
    })
    return editor
  }

  /**
   * Returning false here, with setupBorder left empty, keeps the field frameless.
   */
  override fun shouldHaveBorder(): Boolean {
    return false
  }

  override fun setupBorder(editor: EditorEx) {

  }
}

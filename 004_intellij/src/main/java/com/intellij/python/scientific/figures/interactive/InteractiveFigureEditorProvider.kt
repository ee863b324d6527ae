/*
 * Registers an editor for the in-memory HTML plot files only. It creates an InteractiveFileEditor
 * for them and hides the default editor, so such a file opens in that editor alone.
 */
package com.intellij.python.scientific.figures.interactive

import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.fileEditor.FileEditorPolicy
import com.intellij.openapi.fileEditor.FileEditorProvider
import com.intellij.openapi.project.DumbAware
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

/** Opens the HTML of interactive plots in the embedded browser (the editor type the interactive content panel asks for). */
class InteractiveFigureEditorProvider : FileEditorProvider, DumbAware {
  override fun accept(project: Project, file: VirtualFile): Boolean = file is InteractiveFigureVirtualFile

  /**
   * accept only checks the file's class and reads no PSI or index, so it needs no read action.
   */
  override fun acceptRequiresReadAction(): Boolean = false

  override fun createEditor(project: Project, file: VirtualFile): FileEditor = InteractiveFileEditor(project, file as InteractiveFigureVirtualFile)

  /**
   * This id identifies the editor type and must stay stable for the panel that asks for it.
   */
  override fun getEditorTypeId(): String = "interactive-figure-editor-provider"

  override fun getPolicy(): FileEditorPolicy = FileEditorPolicy.HIDE_DEFAULT_EDITOR
}

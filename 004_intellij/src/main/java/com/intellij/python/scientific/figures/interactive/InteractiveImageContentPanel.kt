/*
 * Hosts the HTML figure editor in a figure content panel, offering PNG only when an image file was
 * given. closeEditor removes and disposes the editor and marks the panel hidden, while
 * reinitEditor adds an editor component back and revalidates the layout.
 */
package com.intellij.python.scientific.figures.interactive

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.python.scientific.figures.base.FigureContentPanelBase
import com.intellij.python.scientific.figures.image.ImageVirtualFile

internal class InteractiveImageContentPanel(val virtualFile: VirtualFile, private val imageVirtualFile: ImageVirtualFile?, val project: Project) : FigureContentPanelBase(virtualFile, project, "interactive-figure-editor-provider") {
  override fun getFileWithBinaryContent() = imageVirtualFile

  override val format = "html"

  override fun isPngAvailable() = imageVirtualFile != null

  override fun closeEditor() {
    remove(editor.component)
    Disposer.dispose(editor)
    isHidden = true
  }

  override fun reinitEditor() {
    addEditorComponent()
    revalidate()
    isHidden = false
  }
}

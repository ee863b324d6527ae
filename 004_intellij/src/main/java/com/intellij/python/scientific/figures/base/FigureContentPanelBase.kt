/*
 * A Swing panel that hosts a file editor for a figure's image file. Construction schedules work on
 * the UI thread that looks up the editor provider by editorTypeId, creates the editor and adds its
 * component to the centre. Files carrying scientific-mode user data also get a UI configurator.
 * Subclasses supply the format, PNG availability and the ImageVirtualFile, and both getBytes and
 * dispose read the figure's data through that file. The panel also publishes itself under a data
 * key so actions can find it.
 */
package com.intellij.python.scientific.figures.base

import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.UiDataProvider
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.fileEditor.ex.FileEditorProviderManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.python.scientific.figures.WithBinaryContent
import com.intellij.python.scientific.figures.image.ImageVirtualFile
import com.intellij.python.scientific.ui.ScientificImageEditorUIConfigurator
import com.intellij.util.ui.UIUtil
import java.awt.BorderLayout
import javax.swing.JPanel
import org.intellij.images.scientific.utils.ScientificUtils

abstract class FigureContentPanelBase(
  private val virtualFile: VirtualFile,
  private val project: Project,
  private val editorTypeId: String
) : JPanel(
  BorderLayout()
), Disposable, WithBinaryContent, UiDataProvider {

  /**
   * Only subclasses can change this flag.
   */
  var isHidden: Boolean = false
    protected set

  /**
   * Assigned later on the UI thread, so reading it before that task runs, or when no provider
   * exists, throws UninitializedPropertyAccessException.
   */
  lateinit var editor: FileEditor
    private set

  abstract val format: String

  init {
    this.addEditorComponent()
    this.setBackground(UIUtil.getEditorPaneBackground())
  }

  protected fun addEditorComponent() {
    // Editor creation is deferred to a later UI event. If createEditorComponent returns null, the
    // task ends without assigning editor or adding any component.
    ApplicationManager.getApplication().invokeLater {
      this@FigureContentPanelBase.editor = this@FigureContentPanelBase.createEditorComponent() ?: return@invokeLater
      this@FigureContentPanelBase.add(this@FigureContentPanelBase.editor.component, "Center")
    }
  }

  fun createEditorComponent(): FileEditor? {
    val provider = FileEditorProviderManager.getInstance().getProvider(editorTypeId) ?: return null
    val createdEditor: FileEditor = provider.createEditor(project, this.virtualFile)
    val file = createdEditor.file
    // Scientific mode is detected by SCIENTIFIC_MODE_KEY user data being present on the editor's
    // file, whatever its value.
    val isScientificMode = file != null && file.getUserData(ScientificUtils.SCIENTIFIC_MODE_KEY) != null
    if (isScientificMode) {
      ScientificImageEditorUIConfigurator(createdEditor, this.virtualFile).configure()
    }

    return createdEditor
  }

  /**
   * Empty hooks that subclasses may override.
   */
  open fun closeEditor() {
  }

  open fun reinitEditor() {
  }

  abstract fun isPngAvailable() : Boolean

  override fun dispose() {
    val fileWithBinaryContent = getFileWithBinaryContent()
    if (fileWithBinaryContent != null) {
      // Clears the file's image before the editor is disposed.
      fileWithBinaryContent.clearImage()
    }

    Disposer.dispose(this.editor as Disposable)
  }

  override fun getBytes(): ByteArray {
    val fileWithBinaryContent = getFileWithBinaryContent()
    // Returns an empty array when there is no file or the file has no content.
    return fileWithBinaryContent?.content ?: ByteArray(0)
  }

  abstract fun getFileWithBinaryContent(): ImageVirtualFile?

  override fun uiDataSnapshot(sink: DataSink) {
    // Lets actions reach this panel through FIGURE_CONTENT_PANEL_BASE.
    sink[FIGURE_CONTENT_PANEL_BASE] = this
  }

  companion object {
    val FIGURE_CONTENT_PANEL_BASE: DataKey<FigureContentPanelBase> = DataKey.create("FigureContentPanelBase")
  }
}

/*
 * Shows an HTML figure file inside an embedded Chromium browser panel. On construction it reads
 * the file text, rewrites mpld3 output when the page contains it, and loads the result into the
 * browser. getComponent returns the panel that holds the browser, and dispose releases the
 * browser. The patch script is read once into the companion value and shared by every editor.
 */
package com.intellij.python.scientific.figures.interactive

import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.fileEditor.FileEditorState
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.openapi.vfs.VfsUtil
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.python.scientific.PyScientificBundle
import com.intellij.ui.jcef.JBCefApp
import com.intellij.ui.jcef.JBCefBrowser
import java.awt.BorderLayout
import java.beans.PropertyChangeListener
import javax.swing.JComponent
import javax.swing.JPanel

internal class InteractiveFileEditor(val project: Project, private val previewFile: InteractiveFigureVirtualFile) : UserDataHolderBase(), FileEditor {
  /**
   * Because '.' does not cross line breaks, each match runs from a draw_figure call up to the
   * first line terminator after it, so the match ends on that newline character.
   */
  private val mpld3DrawFigureCallRegex by lazy {
    Regex("mpld3.draw_figure.*[\\r\\n]")
  }

  private val myCefBrowser = JBCefBrowser.createBuilder().setUrl("about:blank").setClient(JBCefApp.getInstance()
                                                                                           .createClient()).setEnableOpenDevToolsMenuItem(
    false).build()

  private val panel = JPanel(BorderLayout())

  init {
    myCefBrowser.cefBrowser.client.addDownloadHandler(BasicCefDownloadHandler(project))
    myCefBrowser.setPageBackgroundColor("white")
    // Reads previewFile through getFile; previewFile is a constructor property, so it is already
    // set when this block runs.
    val htmlText = VfsUtil.loadText(file)
    myCefBrowser.loadHTML(processMpld3(htmlText))
    panel.add(myCefBrowser.component, BorderLayout.CENTER)
  }

  private fun processMpld3(data: String): String {
    // Pages without the mpld3 loader marker are shown unchanged.
    if (!data.contains("mpld3_load_lib")) {
      return data
    }

    val withZoomByDefaultEnabled = data.replace("{\"type\": \"zoom\", \"button\": true, \"enabled\": false}",
                                                "{\"type\": \"zoom\", \"button\": true, \"enabled\": true}")
    val endIndexes = mutableListOf<Int>()
    // The pattern has no capture groups, so only group 0 is present and each match adds one index,
    // the position of its trailing newline.
    mpld3DrawFigureCallRegex.findAll(withZoomByDefaultEnabled).flatMap { it.groups }.forEach {
      if (it != null) {
        endIndexes.add(it.range.last)
      }
    }
    val sb = StringBuilder("<script>$mpld3PatcherJs</script>")
    var lastPos = 0
    // For a newline at index 130, the text before index 130 is copied, then the patch call is
    // added on a new line, and copying resumes at 130, so the call comes right after that
    // draw_figure line.
    endIndexes.forEach {
      val subString = withZoomByDefaultEnabled.substring(lastPos, it)
      sb.append(subString)
      sb.append(
        """
          
          window.__IntelliJTools.patchWrongSizedMpld3Svg();""".trimIndent())
      lastPos = it
    }
    sb.append(withZoomByDefaultEnabled.substring(lastPos))
    return sb.toString()
  }

  override fun getFile(): VirtualFile = previewFile

  override fun getName(): String = PyScientificBundle.message("python.sci.view.interactive.plots.editor.name")

  override fun getComponent(): JComponent = panel

  override fun getPreferredFocusedComponent(): JComponent? = null

  override fun setState(state: FileEditorState) {}

  override fun isModified(): Boolean = false

  override fun isValid(): Boolean = true

  override fun addPropertyChangeListener(listener: PropertyChangeListener) {}

  override fun removePropertyChangeListener(listener: PropertyChangeListener) {}

  override fun dispose() {
    Disposer.dispose(myCefBrowser)
  }

  companion object {
    /**
     * Read once per class load; null when the resource is not found.
     */
    val mpld3PatcherJs: String? by lazy {
      javaClass.getResourceAsStream("mpld3patcher.js")?.bufferedReader()?.readText()
    }
  }
}

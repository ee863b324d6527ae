/*
 * Exports every open plot tab into a folder the user picks, inside a progress task. Tab contents
 * are gathered first. A timestamped prefix is then built so files from one run share a name. A tab
 * whose format is html and that has no PNG is saved as its document text. Every other tab is
 * rendered to PNG, per-tab IO failures are logged and skipped, and a single finish notification
 * follows the loop.
 */
package com.intellij.python.scientific.actions

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.application.invokeAndWaitIfNeeded
import com.intellij.openapi.application.runReadAction
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.fileChooser.FileChooserDescriptorFactory
import com.intellij.openapi.fileChooser.FileChooserFactory
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.python.scientific.PyScientificBundle
import com.intellij.python.scientific.figures.base.FigureUtil
import com.intellij.python.scientific.ui.PyPlotToolWindow
import com.jetbrains.python.psi.PyUtil
import java.io.IOException
import java.nio.file.Files
import java.time.Instant
import java.time.format.DateTimeFormatter
import java.util.TimeZone
import javax.swing.JComponent

class SaveAllPlotsAction(val toolWindow: PyPlotToolWindow) :
  DumbAwareAction(PyScientificBundle.message("plots.save.all.plots.action")) {
  override fun actionPerformed(e: AnActionEvent) {
    val project = e.project ?: return
    // Tabs with no content are dropped here, so the index in each file name counts only the kept
    // contents.
    val contents = toolWindow.tabs.tabs.mapNotNull { PyPlotToolWindow.getTabContent(project, it) }

    val time = Instant.now().atZone(TimeZone.getDefault().toZoneId())
      .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH-mm-ss"))
    val namePrefix = "plot_${time}_"

    val virtualFile =
      FileChooserFactory.getInstance().createFileChooser(
        FileChooserDescriptorFactory.createSingleFolderDescriptor(),
        project,
        null
      ).choose(project).firstOrNull()

    // Cancelling the folder chooser saves nothing and shows no progress.
    if (virtualFile == null) {
      return
    }
    PyUtil.runWithProgress(project, PyScientificBundle.message("python.sci.view.saving.as.file.action"), false, true) {
      it?.isIndeterminate = false
      contents.forEachIndexed { index, content ->
        it?.fraction = index.toDouble() / contents.size
        try {
          if (!content.isPngAvailable() && content.format == "html") {
            val htmlFile = content.editor.file
            // The document is fetched on the UI thread under a read lock, and a tab with no
            // document is skipped without writing a file.
            val document = invokeAndWaitIfNeeded { runReadAction { FileDocumentManager.getInstance().getDocument(htmlFile) } } ?: return@forEachIndexed
            val fileBytes = ReadAction.compute<String, Throwable> { document.text }.toByteArray()

            val fileName ="$namePrefix${index}.html"
            val filePath = virtualFile.toNioPath().resolve(fileName)
            Files.write(filePath, fileBytes)
            return@forEachIndexed
          }

          // Files are named prefix plus index, e.g. index 2 gives plot_<time>_2.png.
          val fileName = "$namePrefix${index}.png"
          val filePath = virtualFile.toNioPath().resolve(fileName)
          val fileBytes = FigureUtil.componentToByteArray(content as JComponent)
          Files.write(filePath, fileBytes)
        }
        catch (e: IOException) {
          Logger.getInstance(SaveAllPlotsAction::class.java).warn("Failed to save image", e)
        }
      }
      PyPlotToolWindow.notifyFinish(project, virtualFile.toNioPath())
    }
  }

  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.EDT
}

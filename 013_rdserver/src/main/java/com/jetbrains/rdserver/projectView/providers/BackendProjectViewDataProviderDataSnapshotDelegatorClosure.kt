/*
 * Turns the files of a project view selection into copy, cut and paste providers. A single
 * clipboard in the companion is shared by every instance, so a paste in one view can use what
 * another view copied or cut. A paste copies or moves the remembered files into the one selected
 * folder. A copy or cut also puts the file paths as text on the system clipboard when there is a
 * display.
 */
package com.jetbrains.rdserver.projectView.providers

import com.intellij.ide.CopyProvider
import com.intellij.ide.CutProvider
import com.intellij.ide.PasteProvider
import com.intellij.ide.projectView.ProjectViewNode
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rdserver.projectView.BackendProjectViewPaneBinding
import java.awt.datatransfer.StringSelection
import java.awt.Toolkit
import java.nio.file.Files
import javax.swing.JComponent

/** Copy, cut and paste of the files of a client's project view selection (the host's clipboard holds them). */
internal class BackendProjectViewDataProviderDataSnapshotDelegatorClosure(
  private val nodes: List<ProjectViewNode<*>>?,
  private val provider: BackendProjectViewDataProvider,
  private val project: Project,
  private val component: JComponent,
) {
  /**
   * Recomputed on every access; nodes without a file are skipped.
   */
  private val files: List<VirtualFile> get() = nodes.orEmpty().mapNotNull { it.virtualFile }

  val copyProvider: CopyProvider = object : CopyProvider {
    override fun performCopy(dataContext: DataContext) = remember(files, cut = false)
    // Enabled only when at least one selected node has a file.
    override fun isCopyEnabled(dataContext: DataContext) = files.isNotEmpty()
  }

  val cutProvider: CutProvider = object : CutProvider {
    override fun performCut(dataContext: DataContext) = remember(files, cut = true)
    override fun isCutEnabled(dataContext: DataContext) = files.isNotEmpty()
  }

  val pasteProvider: PasteProvider = object : PasteProvider {
    override fun performPaste(dataContext: DataContext) {
      // A paste needs exactly one selected file, and it must be a directory.
      val target = files.singleOrNull()?.takeIf { it.isDirectory } ?: return
      val (copied, cut) = clipboard ?: return
      for (f in copied) {
        val to = target.toNioPath().resolve(f.name)
        // A cut moves the files; a copy copies whole trees through copyTree.
        if (cut) Files.move(f.toNioPath(), to) else BackendProjectViewPaneBinding.copyTree(f.toNioPath(), to)
      }
      // Clearing after a cut keeps a second paste from trying to move files that are already gone;
      // a copy can be pasted again and again.
      if (cut) clipboard = null
    }
    override fun isPastePossible(dataContext: DataContext) = clipboard != null
    // Unlike isPastePossible, this also requires a single selected folder as the target.
    override fun isPasteEnabled(dataContext: DataContext) = clipboard != null && files.singleOrNull()?.isDirectory == true
  }

  private fun remember(files: List<VirtualFile>, cut: Boolean) {
    clipboard = files to cut
    // For two files, the text holds their paths on two lines. This step is skipped in a headless
    // environment, where there is no system clipboard.
    if (!java.awt.GraphicsEnvironment.isHeadless()) Toolkit.getDefaultToolkit().systemClipboard.setContents(StringSelection(files.joinToString("\n") { it.path }), null)
  }

  companion object {
    /**
     * Holds the remembered files and whether they were cut. Volatile, so a paste on another thread
     * sees the latest copy or cut.
     */
    @Volatile private var clipboard: Pair<List<VirtualFile>, Boolean>? = null
  }
}

/*
 * In-memory file that carries profile stats and a path mapper. It can be linked to a file on disk,
 * which then supplies its name, its path and its original file.
 */
package com.intellij.python.profiler

import com.intellij.openapi.application.WriteAction
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.testFramework.LightVirtualFile

import java.nio.file.Path

class ProfilerSessionVirtualFileImpl(
  val profileStats: ProfileStats,
  val localPathFunction: (Path) -> Path,
  private val filepath: String?
) : LightVirtualFile() {

  /**
   * Null when filepath is null. Otherwise the lookup refreshes the local file system inside a
   * write action, and it can still return null if nothing exists at that path.
   */
  val file: VirtualFile? = filepath?.let {
    WriteAction.compute<VirtualFile, RuntimeException> { LocalFileSystem.getInstance().refreshAndFindFileByPath(filepath) }
  }

  init {
    this.fileType = ProfilerSessionFileType
    this.isWritable = true
    originalFile = file
  }

  override fun getName(): String {
    if (file != null) return file.name
    // Fallback name used when no disk file was given or found.
    return "Profile stats"
  }

  override fun getPath(): String {
    return filepath ?: super.getPath()
  }
}

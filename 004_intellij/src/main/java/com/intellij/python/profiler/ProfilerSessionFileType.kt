/*
 * Fake file type that matches only in-memory profiler session files. It gives them a fixed name, a
 * bundled description and the heap-snapshot icon.
 */
package com.intellij.python.profiler

import com.intellij.openapi.fileTypes.ex.FakeFileType
import com.intellij.openapi.vfs.VirtualFile
import org.jetbrains.annotations.NonNls

import javax.swing.Icon

object ProfilerSessionFileType : FakeFileType() {
  @NonNls
  override fun getName(): String {
    return "Profiler Session"
  }

  override fun getDescription(): String {
    return PythonProfilerBundle.message("profiler.session.file.type.description")
  }

  override fun getIcon(): Icon {
    return PythonProfilerIcons.OpenPYHeapSnapshot
  }

  /**
   * Matches by class rather than by name or extension, so an ordinary file never gets this type.
   */
  override fun isMyFileType(file: VirtualFile): Boolean {
    return file is ProfilerSessionVirtualFileImpl
  }
}

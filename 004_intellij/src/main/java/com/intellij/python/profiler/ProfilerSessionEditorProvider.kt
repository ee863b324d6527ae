/*
 * Opens profiler session files in ProfilerSessionEditor. It accepts only
 * ProfilerSessionVirtualFileImpl instances and hides the default editor for them. It is marked
 * DumbAware, so it stays available while indexing runs.
 */
package com.intellij.python.profiler

import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.fileEditor.FileEditorPolicy
import com.intellij.openapi.fileEditor.FileEditorProvider
import com.intellij.openapi.project.DumbAware
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

class ProfilerSessionEditorProvider : FileEditorProvider, DumbAware {
  override fun accept(project: Project, file: VirtualFile): Boolean {
    return file is ProfilerSessionVirtualFileImpl
  }

  override fun createEditor(project: Project, file: VirtualFile): FileEditor {
    // The cast holds whenever accept has approved the file, because accept admits only this class.
    return ProfilerSessionEditor(project, file as ProfilerSessionVirtualFileImpl)
  }

  override fun getEditorTypeId(): String {
    return "profiler-session-editor"
  }

  override fun getPolicy(): FileEditorPolicy {
    return FileEditorPolicy.HIDE_DEFAULT_EDITOR
  }
}

/*
 * Shows a profiler session as a read-only editor tab. The view component is built once, at
 * construction, from the session file's stats and path mapper, and that same panel is returned for
 * display and for focus. The editor always reports itself unmodified and valid, and it ignores
 * state and property listeners. The profiler view's lifetime is tied to the editor through the
 * disposer tree.
 */
package com.intellij.python.profiler

import com.intellij.openapi.Disposable
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.fileEditor.FileEditorState
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.openapi.vfs.VirtualFile

import java.awt.BorderLayout
import java.beans.PropertyChangeListener
import java.nio.file.Path

import javax.swing.JComponent
import javax.swing.JPanel

/**
 * The getter is renamed on the JVM so this property does not clash with FileEditor.getFile(),
 * which returns the same object typed as VirtualFile.
 */
class ProfilerSessionEditor(val project: Project, @get:JvmName("getFile_2") val file: ProfilerSessionVirtualFileImpl) : UserDataHolderBase(), FileEditor {
  private val profilerSessionComponent: JComponent = createProfilerSessionComponent(project, file.profileStats,
                                                                                    file.localPathFunction, this)
  override fun getComponent(): JComponent {
    return profilerSessionComponent
  }

  override fun getPreferredFocusedComponent(): JComponent {
    return profilerSessionComponent
  }

  override fun getName(): String {
    return file.name
  }

  override fun setState(state: FileEditorState) {}

  override fun isModified(): Boolean {
    return false
  }

  override fun isValid(): Boolean {
    return true
  }

  override fun addPropertyChangeListener(listener: PropertyChangeListener) {}

  override fun removePropertyChangeListener(listener: PropertyChangeListener) {}

  override fun getFile(): VirtualFile {
    return file
  }

  /**
   * Empty because the profiler view is registered as a child of this editor and is disposed with
   * it.
   */
  override fun dispose() {}

  private fun createProfilerSessionComponent(
    project: Project,
    profileStats: ProfileStats,
    localPathFunction: (Path) -> Path,
    parent: Disposable
  ): JComponent {
    val panel = JPanel(BorderLayout())
    val profileView = ProfilerView()
    // Registration comes before init, so the view is already owned by the editor even if init
    // fails.
    Disposer.register(parent, profileView)
    profileView.init(project, profileStats, localPathFunction)
    panel.add(profileView.mainPanel)
    return panel
  }
}

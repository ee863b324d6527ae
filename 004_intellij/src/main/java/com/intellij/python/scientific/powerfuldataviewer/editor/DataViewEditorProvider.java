/*
 * Opens a data viewer editor for DataViewVirtualFile objects and for no other file; the platform
 * calls accept first and then createEditor, which wraps the file in a DataViewFileEditor. Being
 * DumbAware, it stays available while indexes are being built.
 */
package com.intellij.python.scientific.powerfuldataviewer.editor;

import com.intellij.openapi.fileEditor.FileEditor;
import com.intellij.openapi.fileEditor.FileEditorPolicy;
import com.intellij.openapi.fileEditor.FileEditorProvider;
import com.intellij.openapi.project.DumbAware;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

public final class DataViewEditorProvider implements FileEditorProvider, DumbAware {
  public static final String EDITOR_TYPE_ID = "DataViewEditor";

  @Override
  public boolean accept(@NotNull Project project, @NotNull VirtualFile file) {
    return file instanceof DataViewVirtualFile;
  }

  @Override
  public boolean acceptRequiresReadAction() {
    // The accept check is a plain instanceof test on the given object that reads no model data, so
    // no read lock is needed.
    return false;
  }

  @Override
  public @NotNull FileEditor createEditor(@NotNull Project project, @NotNull VirtualFile file) {
    assert accept(project, file);
    return new DataViewFileEditor(project, (DataViewVirtualFile)file);
  }

  @Override
  public @NonNls @NotNull String getEditorTypeId() {
    return EDITOR_TYPE_ID;
  }

  @Override
  public @NotNull FileEditorPolicy getPolicy() {
    return FileEditorPolicy.NONE;
  }
}

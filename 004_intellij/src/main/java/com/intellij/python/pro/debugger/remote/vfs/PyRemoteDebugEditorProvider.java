package com.intellij.python.pro.debugger.remote.vfs;

import com.intellij.openapi.fileEditor.FileEditor;
import com.intellij.openapi.fileEditor.FileEditorPolicy;
import com.intellij.openapi.fileEditor.FileEditorProvider;
import com.intellij.openapi.fileTypes.FileTypeRegistry;
import com.intellij.openapi.project.DumbAware;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.jetbrains.python.debugger.remote.vfs.PyRemoteDebugFileType;
import com.jetbrains.python.debugger.remote.vfs.PyRemoteDebugVirtualFile;

import org.jetbrains.annotations.NotNull;

/**
 * Opens files of the remote debug file type in a PyRemoteFileStubEditor instead of the default
 * editor.
 */
final class PyRemoteDebugEditorProvider implements FileEditorProvider, DumbAware {

  @Override
  public boolean accept(@NotNull Project project, @NotNull VirtualFile file) {
    return FileTypeRegistry.getInstance().isFileOfType(file, PyRemoteDebugFileType.INSTANCE);
  }

  @Override
  public boolean acceptRequiresReadAction() {
    // accept only checks the file type, so it needs no read action.
    return false;
  }

  @Override
  public @NotNull FileEditor createEditor(@NotNull Project project, @NotNull VirtualFile file) {
    // A file that passes accept but is not a PyRemoteDebugVirtualFile gets no editor, and an
    // IllegalStateException is thrown instead.
    if (file instanceof PyRemoteDebugVirtualFile) {
      return new PyRemoteFileStubEditor(project, (PyRemoteDebugVirtualFile)file);
    }
    else {
      throw new IllegalStateException();
    }
  }

  @Override
  public @NotNull String getEditorTypeId() {
    return "py-remote-debug-stub-editor";
  }

  @Override
  public @NotNull FileEditorPolicy getPolicy() {
    // HIDE_DEFAULT_EDITOR keeps the default text editor from being shown next to the stub editor.
    return FileEditorPolicy.HIDE_DEFAULT_EDITOR;
  }
}

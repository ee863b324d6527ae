// Stand-in for the host IDE's API (not rebuilt): a place in a file to open.
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import org.jetbrains.annotations.NotNull;

public class OpenFileDescriptor {
  private final Project myProject;
  private final VirtualFile myFile;
  private final int myOffset;

  public OpenFileDescriptor(@NotNull Project project, @NotNull VirtualFile file) { this(project, file, -1); }

  public OpenFileDescriptor(@NotNull Project project, @NotNull VirtualFile file, int offset) {
    myProject = project;
    myFile = file;
    myOffset = offset;
  }

  public @NotNull Project getProject() { return myProject; }

  public @NotNull VirtualFile getFile() { return myFile; }

  public int getOffset() { return myOffset; }

  public void navigate(boolean requestFocus) { FileEditorManager.getInstance(myProject).openEditor(this, requestFocus); }
}

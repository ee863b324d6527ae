// Stand-in for the host IDE's API (not rebuilt): a place in a file to open.
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import org.jetbrains.annotations.NotNull;

/**
 * Names a file position either by offset or by line and column, with -1 marking the form not used.
 * Navigation is possible while the file is valid, and navigate passes this descriptor to the
 * project's file editor manager.
 */
public class OpenFileDescriptor implements com.intellij.pom.Navigatable {
  private final Project myProject;
  private final VirtualFile myFile;
  private final int myOffset;
  private int myLine = -1;
  private int myColumn = -1;

  public OpenFileDescriptor(@NotNull Project project, @NotNull VirtualFile file) { this(project, file, -1); }

  public OpenFileDescriptor(@NotNull Project project, @NotNull VirtualFile file, int offset) {
    myProject = project;
    myFile = file;
    myOffset = offset;
  }

  /** A position given as a (0-based) line and column. */
  public OpenFileDescriptor(@NotNull Project project, @NotNull VirtualFile file, int line, int column) {
    this(project, file, -1);
    myLine = line;
    myColumn = column;
  }

  public int getLine() { return myLine; }

  public int getColumn() { return myColumn; }

  @Override
  public boolean canNavigate() { return myFile.isValid(); }

  public @NotNull Project getProject() { return myProject; }

  public @NotNull VirtualFile getFile() { return myFile; }

  public int getOffset() { return myOffset; }

  @Override
  public void navigate(boolean requestFocus) { FileEditorManager.getInstance(myProject).openEditor(this, requestFocus); }
}

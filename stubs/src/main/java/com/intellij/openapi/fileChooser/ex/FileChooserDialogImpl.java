// Stand-in for the host IDE's API (not rebuilt): the file chooser dialog (the factory's chooser; none chosen when headless).
package com.intellij.openapi.fileChooser.ex;

import com.intellij.openapi.fileChooser.FileChooserDescriptor;
import com.intellij.openapi.fileChooser.FileChooserDialog;
import com.intellij.openapi.fileChooser.FileChooserFactory;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public class FileChooserDialogImpl implements FileChooserDialog {
  private final FileChooserDescriptor myDescriptor;
  /**
   * The project is ignored here, whereas IntelliJ's dialog uses it as its parent window.
   */
  public FileChooserDialogImpl(FileChooserDescriptor descriptor, Project project) { myDescriptor = descriptor; }
  @Override public VirtualFile[] choose(Project project, VirtualFile... toSelect) {
    return FileChooserFactory.getInstance().createFileChooser(myDescriptor, project, null).choose(project, toSelect);
  }
}

// Stand-in for the host IDE's API (not rebuilt): file choosers (Swing dialogs; without a display they choose nothing).
package com.intellij.openapi.fileChooser;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileWrapper;

import javax.swing.JFileChooser;
import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.io.File;

public class FileChooserFactory {
  private static final FileChooserFactory INSTANCE = new FileChooserFactory();

  public static FileChooserFactory getInstance() { return INSTANCE; }

  public FileChooser createFileChooser(FileChooserDescriptor descriptor, Project project, Component parent) {
    // The project and the files to preselect are ignored, and at most one file comes back; the
    // platform's chooser preselects the given files.
    return (p, toSelect) -> {
      if (GraphicsEnvironment.isHeadless()) return new VirtualFile[0];
      JFileChooser chooser = new JFileChooser();
      chooser.setDialogTitle(descriptor.getTitle());
      chooser.setFileSelectionMode(descriptor.isChooseFolders() ? (descriptor.isChooseFiles() ? JFileChooser.FILES_AND_DIRECTORIES : JFileChooser.DIRECTORIES_ONLY)
                                                              : JFileChooser.FILES_ONLY);
      if (chooser.showOpenDialog(parent) != JFileChooser.APPROVE_OPTION) return new VirtualFile[0];
      VirtualFile file = LocalFileSystem.getInstance().refreshAndFindFileByPath(chooser.getSelectedFile().getPath());
      return file == null ? new VirtualFile[0] : new VirtualFile[]{file};
    };
  }

  public FileSaverDialog createSaveFileDialog(FileSaverDescriptor descriptor, Component parent) {
    // The descriptor's extensions do not filter this dialog and are not appended to the chosen
    // name, as the platform's save dialog does.
    return name -> {
      if (GraphicsEnvironment.isHeadless()) return null;
      JFileChooser chooser = new JFileChooser();
      chooser.setDialogTitle(descriptor.getTitle());
      if (name != null) chooser.setSelectedFile(new File(name));
      return chooser.showSaveDialog(parent) == JFileChooser.APPROVE_OPTION ? new VirtualFileWrapper(chooser.getSelectedFile()) : null;
    };
  }

  public FileSaverDialog createSaveFileDialog(FileSaverDescriptor descriptor, Project project) { return createSaveFileDialog(descriptor, (Component)null); }
}

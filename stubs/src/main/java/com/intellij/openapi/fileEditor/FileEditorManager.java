// Stand-in for the host IDE's API (not rebuilt): opens files in the editors their providers create; with a display, each open file is a tab of the project's editor window.
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.vfs.VirtualFile;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FileEditorManager {
  private final Project myProject;
  private final Map<VirtualFile, FileEditor[]> myOpen = new LinkedHashMap<>();
  private VirtualFile mySelected;
  private JFrame myFrame;
  private JTabbedPane myTabs;

  protected FileEditorManager(Project project) { myProject = project; }

  /** The project's service (registered in stubs' plugin.xml). */
  public static FileEditorManager getInstance(@NotNull Project project) {
    return project.getService(FileEditorManager.class);
  }

  /**
   * focusEditor is ignored, and every accepting provider's editor is kept in extension order,
   * whereas IntelliJ orders and hides editors by each provider's FileEditorPolicy and focuses when
   * asked.
   */
  public synchronized FileEditor @NotNull [] openFile(@NotNull VirtualFile file, boolean focusEditor) {
    FileEditor[] open = myOpen.get(file);
    if (open == null) {
      List<FileEditor> created = new ArrayList<>();
      for (FileEditorProvider provider : FileEditorProvider.EP_FILE_EDITOR_PROVIDER.getExtensionList()) {
        if (provider.accept(myProject, file)) created.add(provider.createEditor(myProject, file));
      }
      for (FileEditor editor : created) {
        // an editor's components are in the project's window: their data context has the project
        if (editor.getComponent() != null && editor.getComponent().getClientProperty(com.intellij.openapi.actionSystem.DataProvider.class) == null) {
          com.intellij.ide.DataManager.registerDataProvider(editor.getComponent(), dataId -> "project".equals(dataId) ? myProject : null);
        }
      }
      open = created.toArray(new FileEditor[0]);
      myOpen.put(file, open);
      if (open.length > 0) show(file, open[0]);
    }
    mySelected = file;
    return open;
  }

  public @NotNull List<FileEditor> openEditor(@NotNull OpenFileDescriptor descriptor, boolean focusEditor) {
    // The descriptor's offset, line and column are ignored, whereas IntelliJ also moves the caret
    // there.
    return Arrays.asList(openFile(descriptor.getFile(), focusEditor));
  }

  public synchronized FileEditor @NotNull [] getEditors(@NotNull VirtualFile file) {
    FileEditor[] open = myOpen.get(file);
    return open == null ? new FileEditor[0] : open;
  }

  public synchronized FileEditor @NotNull [] getAllEditors() {
    return myOpen.values().stream().flatMap(Arrays::stream).toArray(FileEditor[]::new);
  }

  public synchronized VirtualFile @NotNull [] getOpenFiles() { return myOpen.keySet().toArray(new VirtualFile[0]); }

  public synchronized VirtualFile @NotNull [] getSelectedFiles() { return mySelected == null ? new VirtualFile[0] : new VirtualFile[]{mySelected}; }

  public synchronized @Nullable FileEditor getSelectedEditor() {
    FileEditor[] open = mySelected == null ? null : myOpen.get(mySelected);
    return open == null || open.length == 0 ? null : open[0];
  }

  public synchronized @Nullable FileEditor getSelectedEditor(@NotNull VirtualFile file) {
    FileEditor[] open = myOpen.get(file);
    return open == null || open.length == 0 ? null : open[0];
  }

  public synchronized boolean isFileOpen(@NotNull VirtualFile file) { return myOpen.containsKey(file); }

  public synchronized void closeFile(@NotNull VirtualFile file) {
    FileEditor[] open = myOpen.remove(file);
    if (file.equals(mySelected)) mySelected = null;
    if (open == null) return;
    for (FileEditor editor : open) {
      if (myTabs != null) SwingUtilities.invokeLater(() -> myTabs.remove(editor.getComponent()));
      Disposer.dispose(editor);
    }
  }

  /** The tab title follows the file's (new) name. */
  public void updateFilePresentation(@NotNull VirtualFile file) {
    FileEditor[] open = getEditors(file);
    if (myTabs == null || open.length == 0) return;
    SwingUtilities.invokeLater(() -> {
      int i = myTabs.indexOfComponent(open[0].getComponent());
      if (i >= 0) myTabs.setTitleAt(i, file.getName());
    });
  }

  public @NotNull Project getProject() { return myProject; }

  private void show(VirtualFile file, FileEditor editor) {
    if (GraphicsEnvironment.isHeadless()) return;
    SwingUtilities.invokeLater(() -> {
      if (myFrame == null) {
        myTabs = new JTabbedPane();
        myFrame = new JFrame(myProject.getName());
        myFrame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        myFrame.add(myTabs);
        myFrame.setSize(900, 600);
      }
      myTabs.addTab(file.getName(), editor.getComponent());
      myTabs.setSelectedComponent(editor.getComponent());
      myFrame.setVisible(true);
    });
  }

  /** The project's editor window, once a file was opened with a display. */
  public @Nullable JFrame getWindow() { return myFrame; }
}

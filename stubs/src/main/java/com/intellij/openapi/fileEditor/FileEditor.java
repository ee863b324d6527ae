// Stand-in for the host IDE's API (not rebuilt): an editor of a file, shown in a tab.
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.UserDataHolder;
import com.intellij.openapi.vfs.VirtualFile;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import javax.swing.JComponent;
import java.beans.PropertyChangeListener;

/**
 * The contract of an editor shown in a tab: its component, focus target, state, modified and valid
 * flags, and property-change listeners. Here, getFile returns null unless an implementation
 * overrides it.
 */
public interface FileEditor extends UserDataHolder, Disposable {
  @NotNull JComponent getComponent();

  @Nullable JComponent getPreferredFocusedComponent();

  @NotNull String getName();

  default @NotNull FileEditorState getState(@NotNull FileEditorStateLevel level) { return FileEditorState.INSTANCE; }

  void setState(@NotNull FileEditorState state);

  boolean isModified();

  boolean isValid();

  void addPropertyChangeListener(@NotNull PropertyChangeListener listener);

  void removePropertyChangeListener(@NotNull PropertyChangeListener listener);

  default VirtualFile getFile() { return null; }

  default void selectNotify() { }

  default void deselectNotify() { }
}

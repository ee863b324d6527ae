// Stand-in for the host IDE's images plug-in (not rebuilt): opens files holding PNG/JPEG/GIF bytes in an image editor (editor type "images").
package org.intellij.images.editor.impl;

import com.intellij.openapi.fileEditor.FileEditor;
import com.intellij.openapi.fileEditor.FileEditorPolicy;
import com.intellij.openapi.fileEditor.FileEditorProvider;
import com.intellij.openapi.fileEditor.FileEditorState;
import com.intellij.openapi.project.DumbAware;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.openapi.vfs.VirtualFile;
import org.intellij.images.editor.ImageEditor;
import org.intellij.images.editor.ImageFileEditor;
import org.jetbrains.annotations.NotNull;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Set;

public final class ImageFileEditorProvider implements FileEditorProvider, DumbAware {
  private static final Set<String> EXTENSIONS = Set.of("png", "jpg", "jpeg", "gif", "bmp");

  @Override public boolean accept(@NotNull Project project, @NotNull VirtualFile file) {
    // Goes by extension alone, in any letter case, where the images plug-in asks its image file
    // type.
    return file.getExtension() != null && EXTENSIONS.contains(file.getExtension().toLowerCase());
  }

  @Override public @NotNull FileEditor createEditor(@NotNull Project project, @NotNull VirtualFile file) { return new Editor(file); }

  @Override public @NotNull String getEditorTypeId() { return "images"; }

  @Override public @NotNull FileEditorPolicy getPolicy() { return FileEditorPolicy.HIDE_DEFAULT_EDITOR; }

  static final class Editor extends UserDataHolderBase implements ImageFileEditor, ImageEditor {
    private final VirtualFile myFile;
    private final ImageEditorUI myUI = new ImageEditorUI();

    Editor(VirtualFile file) {
      myFile = file;
      try {
        // Reads the bytes once, so later edits of the file never show, where the plug-in's editor
        // reloads; bytes ImageIO can't decode leave the document null with no tooltip.
        myUI.getImageComponent().getDocument().setValue(ImageIO.read(new ByteArrayInputStream(file.contentsToByteArray())));
      }
      catch (IOException e) {
        myUI.getImageComponent().setToolTipText("Can't read the image: " + e.getMessage());
      }
    }

    @Override public ImageEditor getImageEditor() { return this; }
    @Override public JComponent getContentComponent() { return myUI.getImageComponent(); }
    @Override public @NotNull JComponent getComponent() { return myUI; }
    @Override public JComponent getPreferredFocusedComponent() { return myUI.getImageComponent(); }
    @Override public @NotNull String getName() { return "Image"; }
    @Override public void setState(@NotNull FileEditorState state) { }
    @Override public boolean isModified() { return false; }
    @Override public boolean isValid() { return true; }
    @Override public void addPropertyChangeListener(@NotNull PropertyChangeListener listener) { }
    @Override public void removePropertyChangeListener(@NotNull PropertyChangeListener listener) { }
    @Override public VirtualFile getFile() { return myFile; }
    @Override public void dispose() { }
  }
}

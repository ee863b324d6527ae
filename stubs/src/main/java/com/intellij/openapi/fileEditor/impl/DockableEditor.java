// Stand-in for the host IDE's API (not rebuilt): an editor of a file dragged out of its tabs.
package com.intellij.openapi.fileEditor.impl;

import com.intellij.openapi.actionSystem.Presentation;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.ui.docking.DockableContent;

import java.awt.Dimension;
import java.awt.Image;

public class DockableEditor implements DockableContent<VirtualFile> {
  private final Image myImage;
  private final VirtualFile myFile;
  private final Presentation myPresentation;
  private final Dimension myPreferredSize;
  private final boolean myPinned;

  /**
   * isNorthPanelAvailable is dropped here, whereas IntelliJ's class keeps and exposes it.
   */
  public DockableEditor(Image img, VirtualFile file, Presentation presentation, Dimension preferredSize, boolean isFilePinned,
                        boolean isNorthPanelAvailable) {
    myImage = img;
    myFile = file;
    myPresentation = presentation;
    myPreferredSize = preferredSize;
    myPinned = isFilePinned;
  }

  @Override public VirtualFile getKey() { return myFile; }

  @Override public Image getPreviewImage() { return myImage; }

  @Override public Presentation getPresentation() { return myPresentation; }

  @Override public Dimension getPreferredSize() { return myPreferredSize; }

  @Override public String getDockContainerType() { return "file-editors"; }

  @Override public void close() { }

  public boolean isPinned() { return myPinned; }
}

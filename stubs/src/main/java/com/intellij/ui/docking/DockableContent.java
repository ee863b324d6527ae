// Stand-in for the host IDE's API (not rebuilt): content that can be dragged out into its own window.
package com.intellij.ui.docking;

import com.intellij.openapi.actionSystem.Presentation;

import java.awt.Dimension;
import java.awt.Image;

public interface DockableContent<T> {
  T getKey();

  Image getPreviewImage();

  Presentation getPresentation();

  Dimension getPreferredSize();

  String getDockContainerType();

  void close();
}

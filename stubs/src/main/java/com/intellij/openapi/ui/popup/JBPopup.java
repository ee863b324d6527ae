// Stand-in for the host IDE's API (not rebuilt): popups.
package com.intellij.openapi.ui.popup;

import com.intellij.ui.awt.RelativePoint;

public interface JBPopup {
  void show(RelativePoint point);
  default void showInBestPositionFor(com.intellij.openapi.editor.Editor editor) { }
  void cancel();
  boolean isVisible();
}

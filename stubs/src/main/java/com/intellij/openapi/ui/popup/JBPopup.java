// Stand-in for the host IDE's API (not rebuilt): popups.
package com.intellij.openapi.ui.popup;

import com.intellij.openapi.Disposable;
import com.intellij.ui.awt.RelativePoint;

public interface JBPopup extends Disposable {
  /**
   * Empty here; the IDE's popups show at the point or caret.
   */
  default void show(RelativePoint point) { }

  default void showInBestPositionFor(com.intellij.openapi.editor.Editor editor) { }

  void cancel();

  /** Disposing a popup closes it. */
  @Override
  default void dispose() { cancel(); }

  boolean isVisible();

  default javax.swing.JComponent getContent() { return null; }
  default boolean canClose() { return true; }
  default void closeOk(java.awt.event.InputEvent e) { cancel(); }
}

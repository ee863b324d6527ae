// Stand-in for the host IDE's API (not rebuilt): a gutter line marker that acts on clicks.
package com.intellij.openapi.editor.markup;

import com.intellij.openapi.editor.Editor;

import java.awt.event.MouseEvent;

public interface ActiveGutterRenderer extends LineMarkerRenderer {
  boolean canDoAction(MouseEvent e);

  void doAction(Editor editor, MouseEvent e);

  default String getAccessibleName() { return getClass().getSimpleName(); }
}

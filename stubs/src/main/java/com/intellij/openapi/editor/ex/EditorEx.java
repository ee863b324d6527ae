// Stand-in for the host IDE's API (not rebuilt): an editor with its view (caret positions to points).
package com.intellij.openapi.editor.ex;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.VisualPosition;

import java.awt.Point;

public interface EditorEx extends Editor {
  Point visualPositionToXY(VisualPosition position);

  default java.awt.Color getBackgroundColor() { return getContentComponent().getBackground(); }
}

// Stand-in for the host IDE's API (not rebuilt): where and how a hint shows.
package com.intellij.ui;

import com.intellij.openapi.editor.Editor;

import java.awt.Point;

public class HintHint {
  private final Editor myEditor;
  private final Point myPoint;

  public HintHint(Editor editor, Point point) {
    myEditor = editor;
    myPoint = point;
  }

  public Editor getEditor() { return myEditor; }

  public Point getTargetPoint() { return myPoint; }
}

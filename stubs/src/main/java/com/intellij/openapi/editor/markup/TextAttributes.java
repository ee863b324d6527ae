// Stand-in for the host IDE's API (not rebuilt): text attributes of the editor.
package com.intellij.openapi.editor.markup;

import java.awt.Color;

public class TextAttributes {
  private Color myForeground;
  public TextAttributes() { }
  public TextAttributes(Color foreground) { myForeground = foreground; }
  public Color getForegroundColor() { return myForeground; }
  public void setForegroundColor(Color color) { myForeground = color; }
}

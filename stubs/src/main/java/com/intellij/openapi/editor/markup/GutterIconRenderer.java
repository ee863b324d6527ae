// Stand-in for the host IDE's API (not rebuilt): icons in the editor's gutter.
package com.intellij.openapi.editor.markup;

import javax.swing.Icon;

public abstract class GutterIconRenderer {
  public enum Alignment { LEFT, RIGHT, CENTER }
  public abstract Icon getIcon();
  public String getTooltipText() { return null; }
  public Alignment getAlignment() { return Alignment.CENTER; }
}

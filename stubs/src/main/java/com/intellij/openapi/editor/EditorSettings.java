// Stand-in for the host IDE's API (not rebuilt): an editor's settings.
package com.intellij.openapi.editor;

public class EditorSettings {
  private boolean myLineNumbersShown = true;

  public boolean isLineNumbersShown() { return myLineNumbersShown; }

  public void setLineNumbersShown(boolean shown) { myLineNumbersShown = shown; }
}

// Stand-in for the host IDE's API (not rebuilt): the gutter's component: where its areas start.
package com.intellij.openapi.editor.ex;

import com.intellij.openapi.editor.EditorGutter;

import javax.swing.JComponent;

public abstract class EditorGutterComponentEx extends JComponent implements EditorGutter {
  public abstract int getLineMarkerAreaOffset();

  public abstract int getIconAreaOffset();
}

// Stand-in for the host IDE's API (not rebuilt): shows editor hints.
package com.intellij.codeInsight.hint;

import com.intellij.openapi.editor.Editor;
import com.intellij.ui.HintHint;
import com.intellij.ui.LightweightHint;

import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import java.awt.Point;

public class HintManagerImpl {
  private static final HintManagerImpl INSTANCE = new HintManagerImpl();
  private LightweightHint myCurrent;

  public static HintManagerImpl getInstanceImpl() { return INSTANCE; }

  /** Shows the hint over the editor's window at the point (of its layered pane), hiding the one shown before. */
  public void showEditorHint(LightweightHint hint, Editor editor, Point point, int flags, int timeout, boolean reviveOnEditorChange, HintHint hintInfo) {
    if (myCurrent != null) myCurrent.hide();
    myCurrent = hint;
    JRootPane root = SwingUtilities.getRootPane(editor.getComponent());
    if (root != null) hint.show(root.getLayeredPane(), point);
  }

  public LightweightHint getCurrentHint() { return myCurrent; }
}

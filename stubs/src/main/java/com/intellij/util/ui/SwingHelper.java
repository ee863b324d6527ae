// Stand-in for the host IDE's API (not rebuilt): Swing helpers (a read-only HTML viewer pane).
package com.intellij.util.ui;

import javax.swing.JEditorPane;

public final class SwingHelper {
  private SwingHelper() {
  }

  public static final class HtmlViewerBuilder {
    private String myText = "";

    public HtmlViewerBuilder setText(String text) {
      myText = text;
      return this;
    }

    public JEditorPane create() {
      JEditorPane pane = new JEditorPane("text/html", myText);
      pane.setEditable(false);
      pane.setOpaque(false);
      return pane;
    }
  }
}

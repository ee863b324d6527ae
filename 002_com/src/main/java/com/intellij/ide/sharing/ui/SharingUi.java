/*
 * Static helpers that build transparent sharing components: a panel with an empty 4-pixel border,
 * a check box and a read-only HTML pane.
 */
package com.intellij.ide.sharing.ui;

import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.UIUtil;

import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import java.awt.Font;

/** The components the sharing panels are made of. */
final class SharingUi {
  private SharingUi() {
  }

  static void setupPanel(JPanel panel) {
    panel.setOpaque(false);
    // JBUI.Borders.empty scales the 4 for the display, so it becomes 8 at 200%.
    panel.setBorder(JBUI.Borders.empty(4));
  }

  static JCheckBox createCheckBox(String text) {
    JCheckBox box = new JCheckBox(text);
    box.setOpaque(false);
    return box;
  }

  /** A read-only HTML pane showing [html] in [font]. */
  static JEditorPane createHtmlPane(String html, Font font) {
    // The font's CSS goes in the head so the body renders in that font; html is inserted without
    // escaping, so it may carry its own tags.
    JEditorPane pane = new JEditorPane("text/html", "<html><head>" + UIUtil.getCssFontDeclaration(font) + "</head><body>" + html + "</body></html>");
    pane.setEditable(false);
    pane.setOpaque(false);
    pane.setFont(font);
    return pane;
  }
}

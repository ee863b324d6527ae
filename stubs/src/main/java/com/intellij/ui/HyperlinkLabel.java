// Stand-in for the host IDE's API (not rebuilt): a label with a link.
package com.intellij.ui;

import javax.swing.JLabel;
import javax.swing.event.HyperlinkListener;

public class HyperlinkLabel extends JLabel {
  public HyperlinkLabel() { }

  public HyperlinkLabel(String text) { super(text); }

  public void setHyperlinkText(String beforeLink, String linkText, String afterLink) { setText(beforeLink + linkText + afterLink); }

  public void setTextWithHyperlink(String text) { setText(text.replaceAll("<[^>]*>", "")); }

  public void setHtmlText(String html) { setText("<html>" + html + "</html>"); }

  /**
   * The listener is dropped, so clicks never reach it, unlike the platform's label.
   */
  public void addHyperlinkListener(HyperlinkListener listener) { }
}

// Stand-in for the host IDE's API (not rebuilt): opens a clicked link in the browser.
package com.intellij.ui;

import com.intellij.ide.BrowserUtil;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class BrowserHyperlinkListener implements HyperlinkListener {
  @Override
  public void hyperlinkUpdate(HyperlinkEvent e) {
    if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
      if (e.getURL() != null) BrowserUtil.browse(e.getURL().toString());
      else if (e.getDescription() != null) BrowserUtil.browse(e.getDescription());
    }
  }
}

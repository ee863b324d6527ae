/*
 * Turns a clicked hyperlink into a click on the panel's expand arrow by finding the first
 * ExpandLabel under the panel and sending it a synthetic mouse click.
 */
package com.intellij.ide.sharing.ui;

import com.intellij.ide.dialog.ExpandLabel;
import com.intellij.util.ui.UIUtil;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import java.awt.Component;
import java.awt.event.MouseEvent;

/** Expands or collapses the settings panel when its link is clicked, as a click on the panel's arrow does. */
final class LinkListener implements HyperlinkListener {
  private final SettingsPanel panel;

  LinkListener(SettingsPanel panel) {
    this.panel = panel;
  }

  @Override
  public void hyperlinkUpdate(HyperlinkEvent e) {
    // Only activation counts; the ENTERED and EXITED hover events are ignored.
    if (e.getEventType() != HyperlinkEvent.EventType.ACTIVATED) return;
    // The pre-order search returns the first ExpandLabel met going down from the panel, or null if
    // there is none.
    Component arrow = UIUtil.uiTraverser(panel).preOrderDfsTraversal().find(c -> c instanceof ExpandLabel);
    if (arrow != null) {
      // A single click at point 0,0 with no modifiers, stamped with the current time.
      arrow.dispatchEvent(new MouseEvent(arrow, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 0, 0, 1, false));
    }
  }
}

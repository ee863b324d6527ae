/*
 * Toggles a description pane's visibility each time the panel's link is clicked. The flag is
 * shared with the panel, so both sides see the same state.
 */
package com.intellij.ide.dialog;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import java.util.concurrent.atomic.AtomicBoolean;

/** Shows or hides the description of the subscription panel when its "why" link is clicked. */
final class LinkClickListener implements HyperlinkListener {
  private final SubscriptionTipsPanel panel;
  private final AtomicBoolean showDetails;
  private final JEditorPane descriptionPane;

  LinkClickListener(SubscriptionTipsPanel panel, AtomicBoolean showDetails, JEditorPane descriptionPane) {
    this.panel = panel;
    this.showDetails = showDetails;
    this.descriptionPane = descriptionPane;
  }

  @Override
  public void hyperlinkUpdate(HyperlinkEvent e) {
    // Hovering sends ENTERED and EXITED events; only ACTIVATED, a click, toggles.
    if (e.getEventType() != HyperlinkEvent.EventType.ACTIVATED) return;
    // Flips the shared flag: a first click shows the description, a second hides it.
    showDetails.set(!showDetails.get());
    descriptionPane.setVisible(showDetails.get());
    // Revalidating relays out the panel so it grows or shrinks with the description.
    panel.revalidate();
  }
}

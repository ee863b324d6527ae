/*
 * Base panel of a sharing window. The constructor casts the ContextHolder to the subclass's model
 * type and derives the session type from the model's dispatch. Layout waits until addNotify, when
 * the panel first joins a displayable hierarchy, and then runs only once. Subclasses implement
 * layoutComponents and may override the margin, height and banner hooks.
 */
package com.intellij.ide.sharing.ui;

import com.intellij.ide.remote.proxy.ContextHolder;
import com.intellij.ide.remote.session.SessionKind;
import com.intellij.ui.InlineBanner;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBUI;
import java.awt.BorderLayout;

/** A panel of a sharing session's window: its model, the kind of session, and its parts laid out when it is first shown. */
abstract class BasePanel<T extends ContextHolder> extends JBPanel<BasePanel<T>> {
  /** What the session shares: a project, or control of this computer. */
  enum SessionType { SHARE_PROJECT, GIVE_ACCESS_TO_COMPUTER }

  final T myContext;
  final SessionType mySessionType;
  private final long myKey;
  private boolean myLaidOut;

  @SuppressWarnings("unchecked")
  BasePanel(long key, ContextHolder context) {
    myKey = key;
    // This cast is unchecked, so a model of the wrong type fails only when a subclass uses it as
    // T.
    myContext = (T) context;
    // a controller session hands this computer over; the others share a project
    mySessionType = context.dispatch(key) == SessionKind.CONTROLLER ? SessionType.GIVE_ACCESS_TO_COMPUTER : SessionType.SHARE_PROJECT;
  }

  abstract void layoutComponents(long key);

  @Override
  public void addNotify() {
    // The flag limits layoutComponents to one call, even if the panel is removed and added again.
    if (!myLaidOut) {
      myLaidOut = true;
      layoutComponents(myKey);
    }
    // Layout runs before the superclass call, so the new children become displayable together with
    // the panel.
    super.addNotify();
  }

  int getHorizontalMargin(long key) {
    // Scaled for the display: 20 at 100% becomes 40 at 200%.
    return JBUI.scale(20);
  }

  int getPreferredHeight(long key) {
    // Uses the height of getPreferredSize, which depends on the children that are already laid
    // out.
    return getPreferredSize().height;
  }

  JBPanel createBannerContainer(long key) {
    JBPanel container = new JBPanel();
    container.setLayout(new BorderLayout());
    container.setOpaque(false);
    return container;
  }

  /** Whether the banner lies over the content (the content then keeps room for it). */
  boolean isBannerOverlay() {
    return false;
  }

  void customizeBanner(InlineBanner banner, long key) {
  }
}

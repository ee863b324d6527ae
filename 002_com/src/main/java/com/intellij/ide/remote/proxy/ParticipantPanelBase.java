/*
 * Base Swing panel that stores the six values a session panel is built with in protected final
 * fields and lays itself out with a BorderLayout. The update hooks do nothing here; subclasses
 * override updateMembers and the two refresh methods to redraw.
 */
package com.intellij.ide.remote.proxy;

import com.intellij.ide.consent.ui.ClientConnection;
import com.intellij.ide.dialog.ClientSession2;
import com.intellij.ide.dialog.SessionState;
import com.intellij.ide.licensing.ClientContext;
import com.intellij.ide.remote.AccountStore;
import com.intellij.ui.components.JBPanel;

import java.awt.BorderLayout;

/** A panel of a shared session: the account, client, session state and connection it shows; subclasses refresh their content. */
abstract class ParticipantPanelBase extends JBPanel<ParticipantPanelBase> {
  protected final AccountStore accountStore;
  protected final ClientContext context;
  protected final SessionState sessionState;
  protected final ClientConnection connection;
  protected final long key;
  protected final ClientSession2 session;

  ParticipantPanelBase(AccountStore accountStore, ClientContext context, SessionState sessionState, ClientConnection connection,
                       long key, ClientSession2 session) {
    // Set in the super call, so subclass constructors can add children to BorderLayout regions
    // right away.
    super(new BorderLayout());
    this.accountStore = accountStore;
    this.context = context;
    this.sessionState = sessionState;
    this.connection = connection;
    this.key = key;
    this.session = session;
  }

  /** The participants changed: [participant] joined ([added]) or left. */
  void updateMembers(ParticipantInfo participant, long key, boolean added) {
  }

  /**
   * Empty by default, so a subclass that ignores refreshes needs no override.
   */
  void refresh(long key) {
  }

  /**
   * Also does nothing, and it does not forward to refresh(long).
   */
  void refresh() {
  }
}

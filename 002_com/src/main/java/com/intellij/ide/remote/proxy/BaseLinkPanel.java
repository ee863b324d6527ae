/*
 * Adds no state of its own. It passes the account store, client context, session state,
 * connection, key and session straight to ParticipantPanelBase, which keeps them and sets a
 * BorderLayout. Subclasses supply the link content by overriding the base's refresh hooks.
 */
package com.intellij.ide.remote.proxy;

import com.intellij.ide.consent.ui.ClientConnection;
import com.intellij.ide.dialog.ClientSession2;
import com.intellij.ide.dialog.SessionState;
import com.intellij.ide.licensing.ClientContext;
import com.intellij.ide.remote.AccountStore;

/** The session panel that shows the session's join link. */
abstract class BaseLinkPanel extends ParticipantPanelBase {
  BaseLinkPanel(AccountStore accountStore, ClientContext context, SessionState sessionState, ClientConnection connection,
                long key, ClientSession2 session) {
    super(accountStore, context, sessionState, connection, key, session);
  }
}

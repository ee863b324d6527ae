/*
 * Base for survey controllers. It stores the account store, client context, session state,
 * connection, key and session given to its constructor in protected final fields, and it defines
 * no behaviour, leaving that to subclasses. It takes the same six values in the same order as
 * SessionHostBase and ParticipantPanelBase, so one set of session objects can build all three.
 */
package com.intellij.ide.remote.proxy;

import com.intellij.ide.consent.ui.ClientConnection;
import com.intellij.ide.dialog.ClientSession2;
import com.intellij.ide.dialog.SessionState;
import com.intellij.ide.licensing.ClientContext;
import com.intellij.ide.remote.AccountStore;

/** A controller of a shared session: the account, client, session state, connection and session it works with. */
public abstract class SurveyControllerBase {
  protected final AccountStore accountStore;
  protected final ClientContext context;
  protected final SessionState sessionState;
  protected final ClientConnection connection;
  protected final long key;
  protected final ClientSession2 session;

  protected SurveyControllerBase(AccountStore accountStore, ClientContext context, SessionState sessionState, ClientConnection connection,
                                 long key, ClientSession2 session) {
    this.accountStore = accountStore;
    this.context = context;
    this.sessionState = sessionState;
    this.connection = connection;
    this.key = key;
    this.session = session;
  }
}

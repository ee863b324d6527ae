/*
 * Extends the plain connection with the account service proxy and context it works through.
 */
package com.intellij.ide.consent.ui;

import com.intellij.ide.licensing.AccountServiceProxy;
import com.intellij.ide.licensing.ConnectionContext;

/** A connection to the account's web service, for one context (consent, feedback, session actions). */
public class RemoteSessionHandler extends ClientConnection {
  final AccountServiceProxy service;
  final ConnectionContext context;

  public RemoteSessionHandler(AccountServiceProxy service, ConnectionContext context) {
    // The id is String.valueOf(context), so a null context gives the id "null"; the connection
    // starts disconnected.
    super(String.valueOf(context));
    this.service = service;
    this.context = context;
  }
}

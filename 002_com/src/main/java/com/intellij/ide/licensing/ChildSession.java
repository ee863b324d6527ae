/*
 * Ties one ticket's session id to the TicketClient that holds it and the DetailedContext it was
 * obtained for; all four values are fixed at construction.
 */
package com.intellij.ide.licensing;

/** The session of one ticket of a ticket client: its id and the context it was obtained for. */
public class ChildSession {
  final TicketClient client;
  final long key;
  final String sessionId;
  final DetailedContext context;

  public ChildSession(TicketClient client, long key, String sessionId, DetailedContext context) {
    this.client = client;
    this.key = key;
    this.sessionId = sessionId;
    this.context = context;
  }
}

/*
 * Defines the ticket life cycle a subclass implements against one licence server address fixed at
 * construction. A ticket is obtained into a DetailedContext, prolonged for a TicketResult,
 * released by product code, and its status refreshed or reported.
 */
package com.intellij.ide.licensing;

import com.intellij.licensing.model.ClientDescriptor;

import java.util.function.Consumer;

/** A client of a floating-licence server: obtains, prolongs and releases tickets for a product. */
public abstract class AbstractTicketClient {
  protected final ClientHost host;
  protected final String serverUrl;
  protected final FeatureFlags flags;
  protected final long key;

  protected AbstractTicketClient(ClientHost host, String serverUrl, FeatureFlags flags, long key) {
    this.host = host;
    this.serverUrl = serverUrl;
    this.flags = flags;
    this.key = key;
  }

  protected abstract String getUserName(long key);

  public abstract void refreshTicket(long key);

  public abstract void reportStatus(int keyHigh, int keyLow);

  public abstract void sendMessage(ClientDescriptor descriptor, long key) throws ReportException;

  protected abstract TicketResult prolongTicket(long key, DetailedContext context);

  protected abstract boolean releaseTicket(String productCode, long key, String agentName);

  /**
   * Declares four checked failures (denied, user action needed, obtain failed, server error), so
   * callers must handle each; the consumer is raw-typed, so what it receives is left to
   * implementations.
   */
  protected abstract DetailedContext obtainTicket(String ticket, long key, Consumer onTicketObtained)
    throws TicketDeniedException, LicenseActionException, ObtainTicketException, ServerErrorException;
}

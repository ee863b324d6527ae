/*
 * Builds a local client host and expects the ticket client and remote event router constructors
 * both to fail with ExceptionInInitializerError, so their class initialisers throw before any
 * constructor body runs.
 */
package com.intellij.ide.licensing;

import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertThrows;

// C11: no licence without the licence server: the ticket client and the licence channels stop at their hidden string tables.
class LicensingStaysInForceTest {
  @Test
  void ticketClientAndLicenceChannelsNeverStart() {
    ClientHost host = new LocalClientHost();
    assertThrows(ExceptionInInitializerError.class, () -> new TicketClient(host, new FeatureFlags(), 0L));
    assertThrows(ExceptionInInitializerError.class, () -> new RemoteEventRouter(new EmptyResult(), host, 0L, List.of()));
  }
}

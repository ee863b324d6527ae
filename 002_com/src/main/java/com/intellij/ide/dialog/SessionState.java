/*
 * Describes what the dialogs need from a session's clients. It finds the current and matching
 * client context, reads the source settings and items, and adds, checks, lists, removes and clears
 * entries per context. It can also schedule a flush. Most methods take a long token, and three
 * defaults give answers for implementations that do not track a last context, product name or
 * acceptance.
 */
package com.intellij.ide.dialog;

import com.intellij.ide.licensing.AppServiceLocator;
import com.intellij.ide.licensing.ClientChannel;
import com.intellij.ide.licensing.ClientContext;

import java.util.Collection;

/** The clients of a shared session as the dialogs see them: who is current, their entries and channels. */
public interface SessionState {
  ClientContext getCurrentKey(long token);

  ClientSettings getSource(long token);

  ClientContext findKey(long token);

  Collection getItems(long token);

  AppServiceLocator createEntry(long token, ClientContext context);

  boolean hasEntry(ClientContext context, long token);

  Collection getEntries(ClientContext context, long token);

  String lookupName(ClientContext context);

  /**
   * Removal is tied to a channel and returns the removed entry's locator.
   */
  AppServiceLocator removeEntry(ClientContext context, long token, ClientChannel channel);

  void clearEntries(ClientContext context, long token);

  /**
   * immediate chooses between flushing now and flushing later.
   */
  void scheduleFlush(long token, boolean immediate);

  /** The client the subscription question was last answered for; none by default. */
  default ClientContext getLastContext(long key) {
    // With no override there is never a last context, so callers must handle null.
    return null;
  }

  /** The name of the product the client uses. */
  default String getProductName(ClientContext context) {
    // The context is ignored: every client gets the running application's full product name.
    return com.intellij.openapi.application.ApplicationNamesInfo.getInstance().getFullProductName();
  }

  /** Whether the client accepted the subscription; not until it answers. */
  default boolean isAccepted(ClientContext context, long key) {
    // Unless overridden, no client is ever counted as accepted.
    return false;
  }
}

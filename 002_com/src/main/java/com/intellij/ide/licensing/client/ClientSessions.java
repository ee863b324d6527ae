/*
 * Lets licensing code find the clients of a session, read their settings and context, attach or
 * dispose channels, and schedule the session's first start. Every call takes a key, and per-client
 * calls also take a target ClientContext. collectHandlers and getClientTasks return raw
 * collections, so callers must cast their elements. getSnapshot and attachChannel both answer with
 * an AppServiceLocator for the target.
 */
package com.intellij.ide.licensing.client;

import com.intellij.ide.dialog.ClientSettings;
import com.intellij.ide.licensing.AppServiceLocator;
import com.intellij.ide.licensing.ClientChannel;
import com.intellij.ide.licensing.ClientContext;
import com.intellij.ide.licensing.Context;

import java.util.Collection;

/** The clients of a licensed session: who they are, their settings and channels, and the first start of the session. */
public interface ClientSessions {
  ClientContext findClientId(long key);
  ClientSettings getProjectState(long key);
  Context getContext(long key);
  ClientContext getClientId(long key);
  Collection collectHandlers(long key);
  AppServiceLocator getSnapshot(long key, ClientContext target);
  boolean containsClient(ClientContext target, long key);
  Collection getClientTasks(ClientContext target, long key);
  AppServiceLocator attachChannel(ClientContext target, long key, ClientChannel channel);
  String getClientName(ClientContext target);
  void disposeClient(ClientContext target, long key);
  void scheduleInitialStart(long key, boolean requested);
}

/*
 * Base for a session host. The constructor stores its account store, client context, state,
 * connection, key and client session in protected fields for subclasses, which implement start and
 * isActive. Settings listeners are collected in a copy-on-write list that only grows.
 */
package com.intellij.ide.remote.proxy;

import com.intellij.ide.consent.ui.ClientConnection;
import com.intellij.ide.dialog.ClientSession2;
import com.intellij.ide.dialog.SessionState;
import com.intellij.ide.licensing.ClientContext;
import com.intellij.ide.remote.AccountStore;
import com.intellij.openapi.util.Pair;

import java.util.List;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/** A host of a shared session for one client: what it was made with, and the listeners of its sharing settings (kept). */
public abstract class SessionHostBase {
  protected final AccountStore storage;
  protected final ClientContext clientContext;
  protected final SessionState state;
  protected final ClientConnection connection;
  protected final long key;
  protected final ClientSession2 clientSession;
  /**
   * Copy-on-write, so listeners can be added while another thread iterates over them.
   */
  private final List<Consumer<Pair<List<SettingsItem>, Boolean>>> settingsListeners = new CopyOnWriteArrayList<>();

  protected SessionHostBase(AccountStore storage, ClientContext clientContext, SessionState state, ClientConnection connection,
                            long key, ClientSession2 clientSession) {
    this.storage = storage;
    this.clientContext = clientContext;
    this.state = state;
    this.connection = connection;
    this.key = key;
    this.clientSession = clientSession;
  }

  public abstract CompletionStage<Void> start();

  public abstract boolean isActive(long key);

  /**
   * The section and group are ignored here. Every consumer is kept, duplicates included, and this
   * class never removes one.
   */
  public void listenEdtSettingsChanges(String section, String group, Consumer<Pair<List<SettingsItem>, Boolean>> consumer) {
    settingsListeners.add(consumer);
  }
}

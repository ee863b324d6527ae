/*
 * Subclasses implement the sync: they apply descriptors and requests, react to settings and entry
 * changes, flush, and schedule runs either now or later, as the immediately flag says.
 * supportsSync tells callers whether syncing is available at all, and currentState returns the
 * descriptor as it stands.
 */
package com.intellij.ide.licensing;

import com.intellij.licensing.model.ClientDescriptor;

/** A licence source kept in step with the stored licence: applies descriptors and requests, and syncs on a schedule. */
public abstract class SyncBase implements ServiceComponent {
  protected final long key;
  protected final ClientHost host;

  protected SyncBase(long key, ClientHost host) {
    this.key = key;
    this.host = host;
  }

  /**
   * This method and applyRequest declare different checked failures, so callers must handle each
   * separately.
   */
  public abstract void applyDescriptor(ClientDescriptor descriptor, long key) throws SyncFailedException;

  public abstract void refresh(long key);

  public abstract void onSettingsChanged(int keyHigh, int keyLow);

  public abstract boolean supportsSync();

  public abstract void onEntryChanged(ClientDescriptor descriptor, long key);

  public abstract void flush(long key);

  public abstract void scheduleSync(long key, boolean immediately);

  public abstract ClientDescriptor currentState();

  public abstract void applyRequest(Object request) throws CancelledException;
}

/*
 * Holds the flags, host and key it follows, all fixed at construction; it registers nothing
 * itself.
 */
package com.intellij.ide.licensing;

/** Follows the sync state of a licence source for its flags and host; reached by keyed reflection. */
public class SyncListener {
  final FeatureFlags flags;
  final long key;
  final ClientHost host;

  public SyncListener(FeatureFlags flags, long key, ClientHost host) {
    this.flags = flags;
    this.key = key;
    this.host = host;
  }
}

/*
 * Checked; SyncBase.applyDescriptor declares it for a descriptor that cannot be stored.
 */
package com.intellij.ide.licensing;

/** A licence could not be stored or synced. */
public class SyncFailedException extends Exception {
  public SyncFailedException(String message) {
    super(message);
  }
}

/*
 * Five stages, from idle through scheduled and running to done or failed.
 */
package com.intellij.ide.licensing;

/** Where a licence/settings sync stands. */
enum SyncState {
  IDLE, SCHEDULED, RUNNING, DONE, FAILED
}

/*
 * Binds a ScheduledPrefsSync to the ProductLicense it checks; the period is in milliseconds, so
 * one hour is 3600000.
 */
package com.intellij.ide.licensing;

/** One scheduled run of a licence sync: the sync, the licence it checks and its period in milliseconds. */
public class SyncTask {
  final ScheduledPrefsSync sync;
  final long key;
  final ProductLicense license;
  final long period;

  public SyncTask(ScheduledPrefsSync sync, long key, ProductLicense license, long period) {
    this.sync = sync;
    this.key = key;
    this.license = license;
    this.period = period;
  }
}

/*
 * Holds everything needed to emit one log entry later: the logger that writes it, the licensing
 * context and filter it is judged by, its text and its input event.
 */
package com.intellij.ide.eventlog;

import com.intellij.ide.licensing.Context;
import com.intellij.internal.statistic.eventLog.events.FusInputEvent;

/** A logged event waiting to be sent: the logger, its context and filter, its text and input event. */
public class EventRecord {
  final EventLogger logger;
  final Context context;
  final EventFilter filter;
  final String text;
  /**
   * The constructor checks none of its arguments, so any field may be null.
   */
  final FusInputEvent event;
  final long key;

  public EventRecord(EventLogger logger, Context context, EventFilter filter, String text, FusInputEvent event, long key) {
    this.logger = logger;
    this.context = context;
    this.filter = filter;
    this.text = text;
    this.event = event;
    this.key = key;
  }
}

/*
 * Tags an event with one of three origins; the order of the constants fixes their ordinal values.
 */
package com.intellij.ide.eventlog;

/** Where a logged event comes from. */
public enum EventSource {
  CLIENT, HOST, LICENSE_SERVER
}

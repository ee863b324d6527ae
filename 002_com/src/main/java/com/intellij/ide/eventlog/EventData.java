/*
 * Collects an event's named values in the order they were added, with chainable adds.
 */
package com.intellij.ide.eventlog;

import java.util.LinkedHashMap;
import java.util.Map;

/** The named values of a logged event. */
public class EventData {
  /**
   * LinkedHashMap keeps insertion order; adding an existing name replaces its value but keeps its
   * first position.
   */
  private final Map<String, Object> values = new LinkedHashMap<>();

  /**
   * Returns this so calls can be chained, as in add("a", 1).add("b", 2).
   */
  public EventData add(String name, Object value) {
    values.put(name, value);
    return this;
  }

  /**
   * Returns the live map, not a copy, so changes made through it change the event.
   */
  public Map<String, Object> getValues() {
    return values;
  }
}

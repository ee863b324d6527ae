/*
 * Links UI nodes into a chain from a node up to its top-level parent.
 */
package com.intellij.ide.eventlog;

/** A UI node an event happened on (a dialog, a panel, a button), with its parent. */
public class EventNode {
  public final String name;
  /**
   * null at the top of the chain, so a walk up the parents stops when it reaches null.
   */
  public final EventNode parent;

  public EventNode(String name, EventNode parent) {
    this.name = name;
    this.parent = parent;
  }
}

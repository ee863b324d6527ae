/*
 * Bundles what a licence dialog sends to a licence source: an untyped dialog state, a request kind
 * from EventBus and an item list, all fixed when built.
 */
package com.intellij.ide.licensing;

import java.util.List;

/** A request of the licence dialogs to a licence source: the dialog's state, its kind, its items; reached by keyed reflection. */
public class ActionRequest {
  final Object state;
  final EventBus kind;
  final List<?> items;
  final long key;

  public ActionRequest(Object state, EventBus kind, List<?> items, long key) {
    this.state = state;
    this.kind = kind;
    this.items = items;
    this.key = key;
  }
}

/*
 * Has a single method, so a subscription can hand back a lambda as its undo step.
 */
package com.intellij.ide.remote.proxy;

/** Undoes a subscription of a model proxy. */
@FunctionalInterface
public interface Deferred2 {
  void dispose();
}

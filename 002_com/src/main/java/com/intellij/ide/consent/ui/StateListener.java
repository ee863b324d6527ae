/*
 * A callback told whether a consent component is now visible.
 */
package com.intellij.ide.consent.ui;

/** Hears the visible state of a consent component. */
@FunctionalInterface
interface StateListener {
  /**
   * Receives the new visibility, true when shown.
   */
  void stateChanged(boolean visible);
}

/*
 * A no-argument callback for changes to a consent component.
 */
package com.intellij.ide.consent.ui;

/** Hears that a consent component changed. */
@FunctionalInterface
interface NotifyListener {
  /**
   * Carries no details, so a listener must re-read whatever state it needs.
   */
  void changed();
}

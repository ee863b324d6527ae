/*
 * Lets the dialogs activate a licence for the application and ask for it to be refreshed later.
 */
package com.intellij.ide.dialog;

import com.intellij.openapi.application.Application;

/** Activates the product's licence for the application and refreshes it later. */
public interface ActivationCallback {
  void activate(Application application);

  /**
   * The delay unit is up to the implementation.
   */
  void scheduleRefresh(long delay);
}

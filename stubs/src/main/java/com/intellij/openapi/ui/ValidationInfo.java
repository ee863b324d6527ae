// Stand-in for the host IDE's API (not rebuilt): a failed check of a dialog field.
package com.intellij.openapi.ui;

import org.jetbrains.annotations.NotNull;

/**
 * Only the message is kept here; the IDE's class also holds the component it refers to.
 */
public class ValidationInfo {
  public final @NotNull String message;

  public ValidationInfo(@NotNull String message) {
    this.message = message;
  }
}

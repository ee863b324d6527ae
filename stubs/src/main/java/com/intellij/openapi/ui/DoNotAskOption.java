// Stand-in for the host IDE's API (not rebuilt): the "don't ask again" check box of a message dialog.
package com.intellij.openapi.ui;

import org.jetbrains.annotations.NotNull;

public interface DoNotAskOption {
  boolean isToBeShown();

  void setToBeShown(boolean toBeShown, int exitCode);

  boolean canBeHidden();

  boolean shouldSaveOptionsOnCancel();

  @NotNull String getDoNotShowMessage();

  abstract class Adapter implements DoNotAskOption {
    /** Called with the check box's state when the dialog closes. */
    public abstract void rememberChoice(boolean isSelected, int exitCode);

    @Override
    public boolean isToBeShown() {
      return true;
    }

    @Override
    public void setToBeShown(boolean toBeShown, int exitCode) {
      rememberChoice(!toBeShown, exitCode);
    }

    @Override
    public boolean canBeHidden() {
      return true;
    }

    @Override
    public boolean shouldSaveOptionsOnCancel() {
      return false;
    }

    @Override
    public @NotNull String getDoNotShowMessage() {
      return "Don't ask again";
    }
  }
}

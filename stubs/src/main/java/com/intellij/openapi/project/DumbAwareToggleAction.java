// Stand-in for the host IDE's API (not rebuilt): a toggle action that works while indexing.
package com.intellij.openapi.project;

import com.intellij.openapi.actionSystem.ToggleAction;
import org.jetbrains.annotations.Nullable;

import javax.swing.Icon;

public abstract class DumbAwareToggleAction extends ToggleAction implements DumbAware {
  protected DumbAwareToggleAction() { }

  protected DumbAwareToggleAction(@Nullable String text) { super(text); }

  protected DumbAwareToggleAction(@Nullable String text, @Nullable String description, @Nullable Icon icon) { super(text, description, icon); }
}

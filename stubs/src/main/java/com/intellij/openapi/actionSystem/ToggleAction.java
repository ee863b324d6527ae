// Stand-in for the host IDE's API (not rebuilt): an action that toggles a state (shown selected or not).
package com.intellij.openapi.actionSystem;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import javax.swing.Icon;
import java.util.function.Supplier;

public abstract class ToggleAction extends AnAction {
  public static final com.intellij.openapi.util.Key<Boolean> SELECTED_KEY = com.intellij.openapi.util.Key.create("ToggleAction.selected");

  protected ToggleAction() { }

  protected ToggleAction(@Nullable String text) { super(text); }

  protected ToggleAction(@NotNull Supplier<String> text, @Nullable Icon icon) { super(text, icon); }

  protected ToggleAction(@Nullable String text, @Nullable String description, @Nullable Icon icon) { super(text, description, icon); }

  public abstract boolean isSelected(@NotNull AnActionEvent e);

  public abstract void setSelected(@NotNull AnActionEvent e, boolean state);

  @Override
  public void actionPerformed(@NotNull AnActionEvent e) {
    boolean state = !isSelected(e);
    setSelected(e, state);
    e.getPresentation().putClientProperty(SELECTED_KEY, state);
  }

  @Override
  public void update(@NotNull AnActionEvent e) {
    e.getPresentation().putClientProperty(SELECTED_KEY, isSelected(e));
  }
}

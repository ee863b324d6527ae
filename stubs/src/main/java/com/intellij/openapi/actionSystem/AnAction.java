// Stand-in for the host IDE's API (not rebuilt): actions.
package com.intellij.openapi.actionSystem;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import javax.swing.Icon;
import java.util.function.Supplier;

public abstract class AnAction {
  public static final AnAction[] EMPTY_ARRAY = new AnAction[0];
  private final Presentation myTemplatePresentation = new Presentation();

  protected AnAction() {
  }

  protected AnAction(@Nullable Icon icon) {
    myTemplatePresentation.setIcon(icon);
  }

  protected AnAction(@Nullable String text) {
    myTemplatePresentation.setText(text);
  }

  protected AnAction(@Nullable String text, @Nullable String description, @Nullable Icon icon) {
    myTemplatePresentation.setText(text);
    myTemplatePresentation.setDescription(description);
    myTemplatePresentation.setIcon(icon);
  }

  protected AnAction(@NotNull Supplier<String> text) {
    myTemplatePresentation.setText(text);
  }

  protected AnAction(@NotNull Supplier<String> text, @Nullable Icon icon) {
    myTemplatePresentation.setText(text);
    myTemplatePresentation.setIcon(icon);
  }

  protected AnAction(@NotNull Supplier<String> text, @NotNull Supplier<String> description, @Nullable Icon icon) {
    myTemplatePresentation.setText(text);
    myTemplatePresentation.setDescription(description);
    myTemplatePresentation.setIcon(icon);
  }

  public abstract void actionPerformed(@NotNull AnActionEvent e);

  public void update(@NotNull AnActionEvent e) {
  }

  public void beforeActionPerformedUpdate(@NotNull AnActionEvent e) {
    update(e);
  }

  public @NotNull ActionUpdateThread getActionUpdateThread() {
    return ActionUpdateThread.BGT;
  }

  public final @NotNull Presentation getTemplatePresentation() {
    return myTemplatePresentation;
  }

  public final @Nullable String getTemplateText() {
    return myTemplatePresentation.getText();
  }

  public boolean isDumbAware() {
    return this instanceof com.intellij.openapi.project.DumbAware;
  }

  @Override
  public String toString() {
    return String.valueOf(myTemplatePresentation.getText());
  }

  public static @Nullable com.intellij.openapi.project.Project getEventProject(@Nullable AnActionEvent e) {
    return e == null ? null : e.getProject();
  }

  private ShortcutSet myShortcutSet;

  public void registerCustomShortcutSet(@NotNull ShortcutSet shortcutSet, @Nullable javax.swing.JComponent component) {
    // Only stores the set and ignores the component, so no key binding is made; the platform
    // registers the shortcut on that component.
    myShortcutSet = shortcutSet;
  }

  public @Nullable ShortcutSet getShortcutSet() { return myShortcutSet; }

  public void setShortcutSet(@Nullable ShortcutSet shortcutSet) { myShortcutSet = shortcutSet; }
}

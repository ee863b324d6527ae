// Stand-in for the host IDE's API (not rebuilt): default action groups.
package com.intellij.openapi.actionSystem;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;

public class DefaultActionGroup extends ActionGroup {
  private final List<AnAction> myChildren = new ArrayList<>();

  public DefaultActionGroup() {
  }

  public DefaultActionGroup(AnAction @NotNull ... actions) {
    addAll(actions);
  }

  public DefaultActionGroup(@NotNull List<? extends AnAction> actions) {
    addAll(actions);
  }

  public DefaultActionGroup(@Nullable String name, boolean popup) {
    super(name, popup);
  }

  public DefaultActionGroup(@NotNull Supplier<String> name, boolean popup) {
    super(name, popup);
  }

  public DefaultActionGroup(@Nullable String name, @NotNull List<? extends AnAction> actions) {
    super(name, false);
    addAll(actions);
  }

  /**
   * Appends with no checks, so the same action twice or the group itself is kept, where the
   * platform rejects both.
   */
  public final void add(@NotNull AnAction action) {
    myChildren.add(action);
  }

  public final void addAll(@NotNull Collection<? extends AnAction> actions) {
    myChildren.addAll(actions);
  }

  public final void addAll(AnAction @NotNull ... actions) {
    addAll(List.of(actions));
  }

  public final void addSeparator() {
    add(Separator.getInstance());
  }

  public final void addSeparator(@Nullable String text) {
    add(new Separator(text));
  }

  public final void remove(@NotNull AnAction action) {
    myChildren.remove(action);
  }

  public final void removeAll() {
    myChildren.clear();
  }

  public final int getChildrenCount() {
    return myChildren.size();
  }

  public final AnAction @NotNull [] getChildActionsOrStubs() {
    return myChildren.toArray(EMPTY_ARRAY);
  }

  @Override
  public AnAction @NotNull [] getChildren(@Nullable AnActionEvent e) {
    return myChildren.toArray(EMPTY_ARRAY);
  }
}

// Stand-in for the host IDE's API (not rebuilt): action groups.
package com.intellij.openapi.actionSystem;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import javax.swing.Icon;
import java.util.function.Supplier;

public abstract class ActionGroup extends AnAction {
  public static final ActionGroup EMPTY_GROUP = new ActionGroup() {
    @Override
    public AnAction @NotNull [] getChildren(@Nullable AnActionEvent e) {
      return EMPTY_ARRAY;
    }
  };
  private boolean myPopup;

  public ActionGroup() {
  }

  public ActionGroup(@Nullable String shortName, boolean popup) {
    super(shortName);
    myPopup = popup;
  }

  public ActionGroup(@Nullable String text, @Nullable String description, @Nullable Icon icon) {
    super(text, description, icon);
  }

  public ActionGroup(@NotNull Supplier<String> shortName, boolean popup) {
    super(shortName);
    myPopup = popup;
  }

  public abstract AnAction @NotNull [] getChildren(@Nullable AnActionEvent e);

  @Override
  public void actionPerformed(@NotNull AnActionEvent e) {
  }

  public boolean isPopup() {
    return myPopup;
  }

  public void setPopup(boolean popup) {
    myPopup = popup;
  }
}

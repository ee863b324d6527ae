// Stand-in for the host IDE's API (not rebuilt): action helpers.
package com.intellij.openapi.actionSystem.ex;

import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.Presentation;

import java.awt.event.InputEvent;

public final class ActionUtil {
  /** The actions shown inline next to an item (kept in its presentation). */
  public static final com.intellij.openapi.util.Key<java.util.List<AnAction>> INLINE_ACTIONS = com.intellij.openapi.util.Key.create("INLINE_ACTIONS");

  /** A group's presentation property: no dropdown arrow on its button. */
  public static final com.intellij.openapi.util.Key<Boolean> SHOW_TEXT_IN_TOOLBAR = com.intellij.openapi.util.Key.create("SHOW_TEXT_IN_TOOLBAR");
  public static final com.intellij.openapi.util.Key<Boolean> USE_SMALL_FONT_IN_TOOLBAR = com.intellij.openapi.util.Key.create("USE_SMALL_FONT_IN_TOOLBAR");
  public static final com.intellij.openapi.util.Key<Boolean> HIDE_DROPDOWN_ICON = com.intellij.openapi.util.Key.create("HIDE_DROPDOWN_ICON");
  public static AnAction getAction(String id) { return ActionManager.getInstance().getAction(id); }

  /** Updates the action in the context and performs it when it stays enabled, as a click would. */
  public static void invokeAction(AnAction action, DataContext context, String place, InputEvent inputEvent, Runnable onDone) {
    AnActionEvent e = new AnActionEvent(inputEvent, context, place, new Presentation(), ActionManager.getInstance(), 0);
    action.beforeActionPerformedUpdate(e);
    if (e.getPresentation().isEnabledAndVisible()) action.actionPerformed(e);
    if (onDone != null) onDone.run();
  }
}

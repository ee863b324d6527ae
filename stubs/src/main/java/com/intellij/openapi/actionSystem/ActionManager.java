// Stand-in for the host IDE's API (not rebuilt): the action registry; actions come from the <actions> of every META-INF/plugin.xml.
package com.intellij.openapi.actionSystem;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import standin.PluginRegistry;

public class ActionManager {
  private static final ActionManager INSTANCE = new ActionManager();

  public static @NotNull ActionManager getInstance() {
    return INSTANCE;
  }

  public @Nullable AnAction getAction(@NotNull String actionId) {
    return PluginRegistry.get().action(actionId);
  }

  public @Nullable String getId(@NotNull AnAction action) {
    return PluginRegistry.get().actionId(action);
  }

  public void registerAction(@NotNull String actionId, @NotNull AnAction action) {
    PluginRegistry.get().registerAction(actionId, action);
  }

  /** The ids of the registered actions that start with {@code idPrefix}. */
  public @NotNull java.util.List<String> getActionIdList(@NotNull String idPrefix) {
    return PluginRegistry.get().allActionIds().stream().filter(id -> id.startsWith(idPrefix)).toList();
  }

  public void unregisterAction(@NotNull String actionId) {
    PluginRegistry.get().registerAction(actionId, null);
  }

  public boolean isGroup(@NotNull String actionId) {
    return getAction(actionId) instanceof ActionGroup;
  }

  /** A toolbar of the group's actions: one button each, run with the data context of the toolbar's target component. */
  public @NotNull ActionToolbar createActionToolbar(@NotNull String place, @NotNull ActionGroup group, boolean horizontal) {
    return new ActionToolbar.Buttons(place, group, horizontal);
  }

  /** A context menu of the group's actions. */
  public @NotNull ActionPopupMenu createActionPopupMenu(@NotNull String place, @NotNull ActionGroup group) {
    javax.swing.JPopupMenu menu = new javax.swing.JPopupMenu();
    // Items are made once from the template presentations and update is never called, unlike the
    // platform, which updates actions each time the menu shows.
    for (AnAction action : group.getChildren(null)) {
      if (action instanceof Separator) { menu.addSeparator(); continue; }
      Presentation p = action.getTemplatePresentation();
      javax.swing.JMenuItem item = new javax.swing.JMenuItem(p.getText(), p.getIcon());
      item.addActionListener(e -> action.actionPerformed(AnActionEvent.createFromDataContext(place, p.clone(),
        com.intellij.ide.DataManager.getInstance().getDataContext(menu.getInvoker()))));
      menu.add(item);
    }
    return () -> menu;
  }
}

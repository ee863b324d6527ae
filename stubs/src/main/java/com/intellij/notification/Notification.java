// Stand-in for the host IDE's API (not rebuilt): a notification shown to the user, published on the message bus.
package com.intellij.notification;

import com.intellij.openapi.project.Project;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Notification {
  private final String myGroupId;
  private final String myTitle;
  private final String myContent;
  private final NotificationType myType;

  public Notification(@NotNull String groupId, @NotNull String title, @NotNull String content, @NotNull NotificationType type) {
    myGroupId = groupId;
    myTitle = title;
    myContent = content;
    myType = type;
  }

  public @NotNull String getGroupId() {
    return myGroupId;
  }

  public @NotNull String getTitle() {
    return myTitle;
  }

  public @NotNull String getContent() {
    return myContent;
  }

  public @NotNull NotificationType getType() {
    return myType;
  }

  private final java.util.List<com.intellij.openapi.actionSystem.AnAction> myActions = new java.util.concurrent.CopyOnWriteArrayList<>();

  /** An action the user can take from the notification (a link in its balloon). */
  public @NotNull Notification addAction(@NotNull com.intellij.openapi.actionSystem.AnAction action) {
    myActions.add(action);
    return this;
  }

  public @NotNull java.util.List<com.intellij.openapi.actionSystem.AnAction> getActions() {
    return myActions;
  }

  public void notify(@Nullable Project project) {
    Notifications.Bus.notify(this, project);
  }

  private String mySubtitle;

  public @NotNull Notification setSubtitle(@Nullable String subtitle) {
    mySubtitle = subtitle;
    return this;
  }

  public @Nullable String getSubtitle() { return mySubtitle; }

  private String myId;

  public @NotNull Notification setId(@Nullable String id) {
    myId = id;
    return this;
  }

  public @Nullable String getId() { return myId; }

  private String myDisplayId;
  public @NotNull Notification setDisplayId(@NotNull String displayId) {
    myDisplayId = displayId;
    return this;
  }
  public @Nullable String getDisplayId() { return myDisplayId; }

  /** Which actions stay in view when they don't all fit. */
  public enum CollapseActionsDirection { KEEP_LEFTMOST, KEEP_RIGHTMOST }
  private CollapseActionsDirection myCollapseDirection = CollapseActionsDirection.KEEP_RIGHTMOST;
  public CollapseActionsDirection getCollapseDirection() { return myCollapseDirection; }
  public void setCollapseDirection(CollapseActionsDirection direction) { myCollapseDirection = direction; }
}

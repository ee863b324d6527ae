// Stand-in for the host IDE's API (not rebuilt): notification groups by id (created on first use).
package com.intellij.notification;

public final class NotificationGroupManager {
  private static final NotificationGroupManager INSTANCE = new NotificationGroupManager();
  private final java.util.Map<String, NotificationGroup> myGroups = new java.util.concurrent.ConcurrentHashMap<>();
  public static NotificationGroupManager getInstance() { return INSTANCE; }
  public NotificationGroup getNotificationGroup(String groupId) { return myGroups.computeIfAbsent(groupId, id -> new NotificationGroup(id, NotificationDisplayType.BALLOON, true)); }
}

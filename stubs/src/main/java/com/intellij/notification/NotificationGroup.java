// Stand-in for the host IDE's API (not rebuilt): a group of notifications.
package com.intellij.notification;

public class NotificationGroup {
  private final String myId;
  private final NotificationDisplayType myType;

  /**
   * This stub drops logByDefault and keeps only the id and display type, unlike the platform's
   * group, which keeps the flag.
   */
  public NotificationGroup(String displayId, NotificationDisplayType defaultType, boolean logByDefault) {
    myId = displayId;
    myType = defaultType;
  }

  public String getDisplayId() { return myId; }

  public NotificationDisplayType getDisplayType() { return myType; }

  public Notification createNotification(String title, String content, NotificationType type) { return new Notification(myId, title, content, type); }

  public Notification createNotification(String content, NotificationType type) { return createNotification("", content, type); }
}

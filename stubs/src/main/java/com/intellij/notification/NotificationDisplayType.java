// Stand-in for the host IDE's API (not rebuilt): how a notification group shows its notifications.
package com.intellij.notification;

public enum NotificationDisplayType { NONE, BALLOON, STICKY_BALLOON, TOOL_WINDOW }

// Stand-in for the host IDE's API (not rebuilt): kinds of balloon notification.
package com.intellij.notification;

public enum NotificationType { INFORMATION, WARNING, ERROR }

// Stand-in for the host IDE's API (not rebuilt): the ids of a plug-in's notifications.
package com.intellij.notification.impl;

import java.util.List;

public interface NotificationIdsHolder {
  List<String> getNotificationIds();
}

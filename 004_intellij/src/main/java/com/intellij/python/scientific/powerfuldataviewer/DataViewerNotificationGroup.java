/*
 * Holds one shared balloon notification group for the data viewer, titled from PyBundle and
 * created lazily on first use. showNotification builds an ERROR notification with the given title,
 * subtitle and content and shows it with no project. The notification is then returned to the
 * caller.
 */
package com.intellij.python.scientific.powerfuldataviewer;

import com.intellij.notification.Notification;
import com.intellij.notification.NotificationDisplayType;
import com.intellij.notification.NotificationGroup;
import com.intellij.notification.NotificationType;
import com.intellij.openapi.util.NlsContexts;
import com.jetbrains.python.PyBundle;

public class DataViewerNotificationGroup {

  private final NotificationGroup NOTIFICATION_GROUP =
    new NotificationGroup(PyBundle.message("debugger.dataviewer.notification.group.title"),
                          NotificationDisplayType.BALLOON,
                          true);

  private static DataViewerNotificationGroup instance = null;

  public static DataViewerNotificationGroup getInstance() {
    // The first call creates the instance, and later calls reuse it.
    if (instance == null) instance = new DataViewerNotificationGroup();
    return instance;
  }

  public Notification showNotification(@NlsContexts.NotificationTitle String title,
                                       @NlsContexts.NotificationSubtitle String subtitle,
                                       @NlsContexts.NotificationContent String content) {
    // The subtitle is set on the notification after it is created from the title and content.
    Notification notification = NOTIFICATION_GROUP.createNotification(title, content, NotificationType.ERROR).setSubtitle(subtitle);
    notification.notify(null);
    return notification;
  }
}

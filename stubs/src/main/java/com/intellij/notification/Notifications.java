// Stand-in for the host IDE's API (not rebuilt): the notifications topic.
package com.intellij.notification;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.Project;
import com.intellij.util.messages.Topic;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Notifications {
  Topic<Notifications> TOPIC = new Topic<>("Notifications", Notifications.class);

  void notify(@NotNull Notification notification);

  final class Bus {
    private Bus() {
    }

    /**
     * Publishes at once on the calling thread; the platform's delivers on the Swing thread.
     */
    public static void notify(@NotNull Notification notification, @Nullable Project project) {
      (project != null ? project.getMessageBus() : ApplicationManager.getApplication().getMessageBus()).syncPublisher(TOPIC).notify(notification);
    }
  }
}

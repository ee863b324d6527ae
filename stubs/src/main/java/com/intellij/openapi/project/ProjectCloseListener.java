// Stand-in for the host IDE's API (not rebuilt): the project close events.
package com.intellij.openapi.project;

import com.intellij.util.messages.Topic;
import org.jetbrains.annotations.NotNull;

public interface ProjectCloseListener {
  Topic<ProjectCloseListener> TOPIC = new Topic<>(ProjectCloseListener.class, Topic.BroadcastDirection.NONE);

  default void projectClosingBeforeSave(@NotNull Project project) {
  }

  default void projectClosing(@NotNull Project project) {
  }

  default void projectClosed(@NotNull Project project) {
  }
}

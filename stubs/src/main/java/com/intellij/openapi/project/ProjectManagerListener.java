// Stand-in for the host IDE's API (not rebuilt): project open and close events (application listeners of this topic).
package com.intellij.openapi.project;

public interface ProjectManagerListener {
  com.intellij.util.messages.Topic<ProjectManagerListener> TOPIC = new com.intellij.util.messages.Topic<>(ProjectManagerListener.class);
  default void projectOpened(@org.jetbrains.annotations.NotNull Project project) { }
  default void projectClosed(@org.jetbrains.annotations.NotNull Project project) { }
}

// Stand-in for the host IDE's API (not rebuilt): module added/removed events (project listeners of this topic).
package com.intellij.openapi.project;

public interface ModuleListener {
  com.intellij.util.messages.Topic<ModuleListener> TOPIC = new com.intellij.util.messages.Topic<>(ModuleListener.class);
  default void moduleAdded(@org.jetbrains.annotations.NotNull Project project, @org.jetbrains.annotations.NotNull com.intellij.openapi.module.Module module) { }
  default void moduleRemoved(@org.jetbrains.annotations.NotNull Project project, @org.jetbrains.annotations.NotNull com.intellij.openapi.module.Module module) { }
}

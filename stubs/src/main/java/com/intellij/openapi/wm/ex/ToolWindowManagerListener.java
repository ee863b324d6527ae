// Stand-in for the host IDE's API (not rebuilt): told when a project's tool windows are shown.
package com.intellij.openapi.wm.ex;

import com.intellij.openapi.wm.ToolWindow;
import com.intellij.util.messages.Topic;

public interface ToolWindowManagerListener {
  Topic<ToolWindowManagerListener> TOPIC = Topic.create("tool window events", ToolWindowManagerListener.class);

  default void toolWindowShown(ToolWindow toolWindow) {
  }
}

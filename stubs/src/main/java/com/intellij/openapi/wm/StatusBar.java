// Stand-in for the host IDE's API (not rebuilt): a project frame's status bar, holding its widgets by id.
package com.intellij.openapi.wm;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StatusBar {
  private final Map<String, StatusBarWidget> myWidgets = new LinkedHashMap<>();

  public synchronized @Nullable StatusBarWidget getWidget(@NotNull String id) {
    return myWidgets.get(id);
  }

  public synchronized void addWidget(@NotNull StatusBarWidget widget) {
    myWidgets.put(widget.ID(), widget);
  }

  public synchronized void removeWidget(@NotNull String id) {
    myWidgets.remove(id);
  }

  public synchronized @NotNull List<String> getWidgetIds() {
    return List.copyOf(myWidgets.keySet());
  }
}

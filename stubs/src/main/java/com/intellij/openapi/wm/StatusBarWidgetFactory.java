// Stand-in for the host IDE's API (not rebuilt): the extension that makes a status bar widget for a project.
package com.intellij.openapi.wm;

import com.intellij.openapi.project.Project;
import org.jetbrains.annotations.NotNull;

public interface StatusBarWidgetFactory {
  @NotNull String getId();

  @NotNull String getDisplayName();

  default boolean isAvailable(@NotNull Project project) {
    return true;
  }

  @NotNull StatusBarWidget createWidget(@NotNull Project project);
}

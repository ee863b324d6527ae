// Stand-in for the host IDE's API (not rebuilt): the project frames; each open project's frame has a status bar.
package com.intellij.openapi.wm;

import com.intellij.openapi.project.Project;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Map;
import java.util.WeakHashMap;

public class WindowManager {
  private static final WindowManager INSTANCE = new WindowManager();
  private final Map<Project, StatusBar> myStatusBars = new WeakHashMap<>();

  public static @NotNull WindowManager getInstance() {
    return INSTANCE;
  }

  /** The status bar of the project's frame; null when the project has no open frame. */
  public synchronized @Nullable StatusBar getStatusBar(@NotNull Project project) {
    if (project.isDisposed() || !project.isOpen()) return null;
    return myStatusBars.computeIfAbsent(project, p -> new StatusBar());
  }

  /** The component that has the keyboard focus (in any of the project's frames). */
  public @Nullable java.awt.Component getFocusedComponent(@Nullable Project project) {
    // The project is ignored and any focus owner is returned; the platform looks only in that
    // project's frame.
    return java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
  }
}

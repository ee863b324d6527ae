// Stand-in for the host IDE's API (not rebuilt): a widget of a project's status bar.
package com.intellij.openapi.wm;

import org.jetbrains.annotations.NotNull;

public interface StatusBarWidget {
  @NotNull String ID();
}

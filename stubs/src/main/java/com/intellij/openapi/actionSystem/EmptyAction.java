// Stand-in for the host IDE's API (not rebuilt): an action that does nothing (a placeholder).
package com.intellij.openapi.actionSystem;

import org.jetbrains.annotations.NotNull;

public final class EmptyAction extends AnAction {
  @Override
  public void actionPerformed(@NotNull AnActionEvent e) {
  }
}

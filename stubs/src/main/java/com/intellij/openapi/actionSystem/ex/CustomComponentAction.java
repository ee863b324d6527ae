// Stand-in for the host IDE's API (not rebuilt): an action shown as its own component in toolbars.
package com.intellij.openapi.actionSystem.ex;

import com.intellij.openapi.actionSystem.Presentation;
import org.jetbrains.annotations.NotNull;

import javax.swing.JComponent;

public interface CustomComponentAction {
  @NotNull JComponent createCustomComponent(@NotNull Presentation presentation, @NotNull String place);
}

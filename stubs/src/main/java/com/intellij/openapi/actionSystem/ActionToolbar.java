// Stand-in for the host IDE's API (not rebuilt): a toolbar of actions.
package com.intellij.openapi.actionSystem;

import org.jetbrains.annotations.NotNull;

import javax.swing.JComponent;

public interface ActionToolbar {
  @NotNull JComponent getComponent();
}

// Stand-in for the host IDE's API (not rebuilt): a component shown in a popup's title bar.
package com.intellij.ui;

import org.jetbrains.annotations.NotNull;

import javax.swing.JComponent;

public interface ActiveComponent {
  void setActive(boolean active);

  @NotNull JComponent getComponent();

  abstract class Adapter implements ActiveComponent {
    @Override
    public void setActive(boolean active) {
    }
  }
}

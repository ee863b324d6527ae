// Stand-in for the host IDE's API (not rebuilt): run configurations and their execution.
package com.intellij.execution.ui;

import com.intellij.openapi.Disposable;

import javax.swing.JComponent;

public interface ExecutionConsole extends Disposable {
  JComponent getComponent();

  default JComponent getPreferredFocusableComponent() {
    return getComponent();
  }

  @Override
  default void dispose() {
  }
}

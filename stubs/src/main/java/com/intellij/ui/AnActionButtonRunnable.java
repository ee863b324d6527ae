// Stand-in for the host IDE's UI (not rebuilt): what a table's toolbar button does.
package com.intellij.ui;

public interface AnActionButtonRunnable {
  void run(AnActionButton button);
}

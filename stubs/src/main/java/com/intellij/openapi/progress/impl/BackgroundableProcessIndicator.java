// Stand-in for the host IDE's API (not rebuilt): the indicator of a background task (shows nothing).
package com.intellij.openapi.progress.impl;

import com.intellij.openapi.progress.EmptyProgressIndicator;
import com.intellij.openapi.progress.Task;

public class BackgroundableProcessIndicator extends EmptyProgressIndicator {
  /**
   * The task is ignored here, while the platform shows its title in the status bar.
   */
  public BackgroundableProcessIndicator(Task.Backgroundable task) {
  }
}

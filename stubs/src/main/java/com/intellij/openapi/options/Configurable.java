// Stand-in for the host IDE's API (not rebuilt): a named settings page; a page may also put a component above the settings.
package com.intellij.openapi.options;

import javax.swing.JComponent;

public interface Configurable extends UnnamedConfigurable {
  String getDisplayName();

  default String getHelpTopic() { return null; }

  /** What a top component may ask of the settings dialog. */
  interface TopComponentController {
    void showProgress(boolean start);
  }

  interface TopComponentProvider {
    JComponent getCenterComponent(TopComponentController controller);
  }
}

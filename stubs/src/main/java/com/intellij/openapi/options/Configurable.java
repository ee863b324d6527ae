// Stand-in for the host IDE's API (not rebuilt): a named settings page; a page may also put a component above the settings.
package com.intellij.openapi.options;

import javax.swing.JComponent;

public interface Configurable extends UnnamedConfigurable {
  String getDisplayName();

  default String getHelpTopic() { return null; }

  /** What a top component may ask of the settings dialog. */
  interface TopComponentController {
    void showProgress(boolean start);

    default void setLeftComponent(java.awt.Component component) { }

    default void showProject(boolean hasProject) { }
  }

  interface TopComponentProvider {
    java.awt.Component getCenterComponent(TopComponentController controller);

    default boolean isAvailable() { return true; }
  }

  /** A page that may be of the project or the application level. */
  interface VariableProjectAppLevel {
    boolean isProjectLevel();
  }

  /** A page that scrolls by itself (the dialog adds no scroll pane). */
  interface NoScroll { }

  /** A page shown without the dialog's margin. */
  interface NoMargin { }

  /** A wrapper page that says whether it stands for a page of the type. */
  interface ClassCastChecker {
    <T> boolean tryToCast(Class<T> type);
  }
}

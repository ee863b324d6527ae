// Stand-in for the coverage plug-in (host, not rebuilt): a settings section of the coverage page (com.intellij.coverageOptions).
package com.intellij.coverage;

import javax.swing.JComponent;

public interface CoverageOptions {
  JComponent createComponent();

  boolean isModified();

  void apply();

  void reset();

  void disposeUIResources();
}

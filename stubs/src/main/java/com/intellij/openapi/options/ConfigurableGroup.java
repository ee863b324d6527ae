// Stand-in for the host IDE's API (not rebuilt): a group of settings pages.
package com.intellij.openapi.options;

public interface ConfigurableGroup {
  String getDisplayName();

  Configurable[] getConfigurables();
}

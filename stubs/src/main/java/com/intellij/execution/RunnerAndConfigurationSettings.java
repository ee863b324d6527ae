// Stand-in for the host IDE's API (not rebuilt): a configuration as the run manager keeps it.
package com.intellij.execution;

import com.intellij.execution.configurations.RunConfiguration;

public interface RunnerAndConfigurationSettings {
  RunConfiguration getConfiguration();

  String getName();
}

// Stand-in for the host IDE's API (not rebuilt): what a runner is told when it creates its settings.
package com.intellij.execution.configurations;

public interface ConfigurationInfoProvider {
  RunConfiguration getConfiguration();
}

// Stand-in for the host IDE's API (not rebuilt): run configurations and their execution.
package com.intellij.execution.runners;

public interface RunConfigurationWithSuppressedDefaultRunAction {
}

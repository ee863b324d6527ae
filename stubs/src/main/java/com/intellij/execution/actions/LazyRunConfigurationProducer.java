// Stand-in for the host IDE's API (not rebuilt): run configurations and their execution.
package com.intellij.execution.actions;

import com.intellij.execution.configurations.RunConfiguration;

public abstract class LazyRunConfigurationProducer<T extends RunConfiguration> extends RunConfigurationProducer<T> {
}

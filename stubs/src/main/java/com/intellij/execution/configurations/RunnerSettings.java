// Stand-in for the host IDE's API (not rebuilt): a runner's settings for one configuration.
package com.intellij.execution.configurations;

public interface RunnerSettings {
}

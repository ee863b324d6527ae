/*
 * Coverage settings attached to a Python run configuration that always use the Python coverage
 * runner.
 */
package com.intellij.python.pro.coverage;

import com.intellij.coverage.CoverageRunner;
import com.intellij.execution.configurations.ModuleBasedConfiguration;
import com.intellij.execution.configurations.coverage.CoverageEnabledConfiguration;
import com.jetbrains.python.run.AbstractPythonRunConfiguration;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PyCoverageEnabledConfiguration extends CoverageEnabledConfiguration {
  public PyCoverageEnabledConfiguration(AbstractPythonRunConfiguration configuration) {
    // Fails with a NullPointerException if the Python coverage runner is not registered.
    super(configuration, Objects.requireNonNull(CoverageRunner.getInstance(PyCoverageRunner.class)));
  }

  @Override
  public @NotNull AbstractPythonRunConfiguration getConfiguration() {
    return (AbstractPythonRunConfiguration)super.getConfiguration();
  }

  /**
   * Returns null when the coverage settings held for the configuration belong to another coverage
   * type.
   */
  public static @Nullable PyCoverageEnabledConfiguration getFrom(ModuleBasedConfiguration configuration) {
    CoverageEnabledConfiguration coverageConfig = getOrCreate(configuration);
    if (coverageConfig instanceof PyCoverageEnabledConfiguration) {
      return (PyCoverageEnabledConfiguration)coverageConfig;
    }
    return null;
  }
}

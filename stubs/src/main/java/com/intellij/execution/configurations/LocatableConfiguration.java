// Stand-in for the host IDE's API (not rebuilt): run configurations and their execution.
package com.intellij.execution.configurations;

import org.jetbrains.annotations.Nullable;

public interface LocatableConfiguration extends RunConfiguration {
  boolean isGeneratedName();

  @Nullable String suggestedName();
}

// Stand-in for the JavaScript plug-in's API (not rebuilt): a Node.js interpreter.
package com.intellij.javascript.nodejs.interpreter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface NodeJsInterpreter {
  @NotNull String getPresentableName();

  /** The interpreter's version, as `node --version` tells it without the leading v; null when it cannot be run. */
  @Nullable String getCachedVersion();
}

// Stand-in for the host IDE's API (not rebuilt): the debugger.
package com.intellij.xdebugger.frame.presentation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class XValuePresentation {
  public @Nullable String getType() {
    return null;
  }

  public @NotNull String getSeparator() {
    return " = ";
  }

  public abstract void renderValue(@NotNull XValueTextRenderer renderer);

  public interface XValueTextRenderer {
    void renderValue(@NotNull String value);
  }
}

// Stand-in for the host IDE's API (not rebuilt): the debugger.
package com.intellij.xdebugger.frame;

import org.jetbrains.annotations.NotNull;

public abstract class XNamedValue extends XValue {
  protected String myName;

  protected XNamedValue(@NotNull String name) {
    myName = name;
  }

  public final @NotNull String getName() {
    return myName;
  }
}

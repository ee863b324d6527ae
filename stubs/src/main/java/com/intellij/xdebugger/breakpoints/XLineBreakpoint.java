// Stand-in for the host IDE's API (not rebuilt): the debugger.
package com.intellij.xdebugger.breakpoints;

import org.jetbrains.annotations.NotNull;

public interface XLineBreakpoint<P extends XBreakpointProperties> extends XBreakpoint<P> {
  /** 0-based line. */
  int getLine();

  @NotNull String getFileUrl();

  @NotNull String getPresentableFilePath();
}

// Stand-in for the host IDE's API (not rebuilt): the debugger.
package com.intellij.xdebugger.breakpoints;

public abstract class XBreakpointProperties<T> {
  public abstract T getState();

  public abstract void loadState(T state);
}

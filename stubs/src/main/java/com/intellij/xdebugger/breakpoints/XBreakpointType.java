// Stand-in for the host IDE's API (not rebuilt): the debugger.
package com.intellij.xdebugger.breakpoints;

import org.jetbrains.annotations.NotNull;

public abstract class XBreakpointType<B extends XBreakpoint<P>, P extends XBreakpointProperties> {
  private final String myId;
  private final String myTitle;

  protected XBreakpointType(@NotNull String id, @NotNull String title) {
    myId = id;
    myTitle = title;
  }

  public final @NotNull String getId() {
    return myId;
  }

  public @NotNull String getTitle() {
    return myTitle;
  }

  public P createProperties() {
    return null;
  }
}

// Stand-in for the host IDE's API (not rebuilt): the debugger.
package com.intellij.xdebugger.breakpoints;

import org.jetbrains.annotations.NotNull;

public abstract class XLineBreakpointType<P extends XBreakpointProperties> extends XBreakpointType<XLineBreakpoint<P>, P> {
  protected XLineBreakpointType(@NotNull String id, @NotNull String title) {
    super(id, title);
  }

  /** Whether a breakpoint of this type can be put at the (0-based) line of the file. */
  public boolean canPutAt(@NotNull com.intellij.openapi.vfs.VirtualFile file, int line, @NotNull com.intellij.openapi.project.Project project) {
    return false;
  }
}

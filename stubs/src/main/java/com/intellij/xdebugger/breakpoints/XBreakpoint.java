// Stand-in for the host IDE's API (not rebuilt): the debugger.
package com.intellij.xdebugger.breakpoints;

import com.intellij.xdebugger.XSourcePosition;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface XBreakpoint<P extends XBreakpointProperties> {
  boolean isEnabled();

  void setEnabled(boolean enabled);

  @NotNull XBreakpointType<?, P> getType();

  P getProperties();

  @Nullable XSourcePosition getSourcePosition();

  @Nullable String getConditionExpression();
}

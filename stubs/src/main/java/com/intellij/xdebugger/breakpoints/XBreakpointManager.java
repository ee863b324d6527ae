// Stand-in for the host IDE's API (not rebuilt): the debugger.
package com.intellij.xdebugger.breakpoints;

import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.xdebugger.XDebuggerUtil;
import com.intellij.xdebugger.XSourcePosition;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class XBreakpointManager {
  /**
   * Adding, removing or enabling a breakpoint here notifies nobody, whereas the IDE publishes
   * breakpoint events to listeners.
   */
  private final List<XBreakpoint<?>> myBreakpoints = new CopyOnWriteArrayList<>();

  public XBreakpoint<?> @NotNull [] getAllBreakpoints() {
    return myBreakpoints.toArray(new XBreakpoint<?>[0]);
  }

  public @NotNull <P extends XBreakpointProperties> XLineBreakpoint<P> addLineBreakpoint(@NotNull XLineBreakpointType<P> type, @NotNull String fileUrl,
                                                                                        int line, @Nullable P properties) {
    XLineBreakpoint<P> breakpoint = new LineBreakpoint<>(type, fileUrl, line, properties);
    myBreakpoints.add(breakpoint);
    return breakpoint;
  }

  public @NotNull <B extends XBreakpoint<P>, P extends XBreakpointProperties> XBreakpoint<P> addBreakpoint(@NotNull XBreakpointType<B, P> type, @Nullable P properties) {
    XBreakpoint<P> breakpoint = new Breakpoint<>(type, properties);
    myBreakpoints.add(breakpoint);
    return breakpoint;
  }

  public void removeBreakpoint(@NotNull XBreakpoint<?> breakpoint) {
    myBreakpoints.remove(breakpoint);
  }

  private static class Breakpoint<P extends XBreakpointProperties> implements XBreakpoint<P> {
    private final XBreakpointType<?, P> myType;
    private final P myProperties;
    private boolean myEnabled = true;

    Breakpoint(XBreakpointType<?, P> type, P properties) {
      myType = type;
      myProperties = properties;
    }

    @Override
    public boolean isEnabled() {
      return myEnabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
      myEnabled = enabled;
    }

    @Override
    public @NotNull XBreakpointType<?, P> getType() {
      return myType;
    }

    @Override
    public P getProperties() {
      return myProperties;
    }

    @Override
    public @Nullable XSourcePosition getSourcePosition() {
      return null;
    }

    @Override
    public @Nullable String getConditionExpression() {
      // Always null here, as no condition can be set; the IDE's breakpoints return the condition
      // entered for them.
      return null;
    }
  }

  private static final class LineBreakpoint<P extends XBreakpointProperties> extends Breakpoint<P> implements XLineBreakpoint<P> {
    private final String myUrl;
    private final int myLine;

    LineBreakpoint(XLineBreakpointType<P> type, String url, int line, P properties) {
      super(type, properties);
      myUrl = url;
      myLine = line;
    }

    @Override
    public int getLine() {
      return myLine;
    }

    @Override
    public @NotNull String getFileUrl() {
      return myUrl;
    }

    @Override
    public @NotNull String getPresentableFilePath() {
      return myUrl.startsWith("file://") ? myUrl.substring("file://".length()) : myUrl;
    }

    @Override
    public @Nullable XSourcePosition getSourcePosition() {
      return XDebuggerUtil.getInstance().createPosition(LocalFileSystem.getInstance().findFileByPath(getPresentableFilePath()), myLine);
    }
  }
}

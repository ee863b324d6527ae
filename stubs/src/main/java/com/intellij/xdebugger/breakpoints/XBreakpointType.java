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

  /**
   * Null here; the IDE's type gives the standard breakpoint icons for both states.
   */
  public javax.swing.Icon getEnabledIcon() { return null; }

  public javax.swing.Icon getDisabledIcon() { return null; }

  public String getBreakpointsDialogHelpTopic() { return null; }

  public String getDisplayText(B breakpoint) { return getTitle(); }

  public String getShortText(B breakpoint) { return getDisplayText(breakpoint); }

  /** The breakpoint of this type that exists from the start (none unless the type makes one). */
  public B createDefaultBreakpoint(XBreakpointCreator<P> creator) { return null; }

  /** Makes a breakpoint of the type with the properties. */
  public interface XBreakpointCreator<P extends XBreakpointProperties> {
    XBreakpoint<P> createBreakpoint(P properties);
  }
}

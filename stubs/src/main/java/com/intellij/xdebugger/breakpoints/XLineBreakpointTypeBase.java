// Stand-in for the host IDE's API (not rebuilt): a line breakpoint type with an editors provider for its conditions.
package com.intellij.xdebugger.breakpoints;

import com.intellij.xdebugger.evaluation.XDebuggerEditorsProvider;

public abstract class XLineBreakpointTypeBase extends XLineBreakpointType<XBreakpointProperties> {
  private final XDebuggerEditorsProvider myEditorsProvider;

  protected XLineBreakpointTypeBase(String id, String title, XDebuggerEditorsProvider editorsProvider) {
    super(id, title);
    myEditorsProvider = editorsProvider;
  }

  public XDebuggerEditorsProvider getEditorsProvider() { return myEditorsProvider; }
}

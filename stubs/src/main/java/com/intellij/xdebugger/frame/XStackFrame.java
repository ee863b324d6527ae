// Stand-in for the host IDE's API (not rebuilt): the debugger.
package com.intellij.xdebugger.frame;

import com.intellij.xdebugger.XSourcePosition;
import com.intellij.xdebugger.evaluation.XDebuggerEvaluator;
import org.jetbrains.annotations.Nullable;

public abstract class XStackFrame extends XValueContainer {
  public @Nullable XSourcePosition getSourcePosition() {
    return null;
  }

  public @Nullable XDebuggerEvaluator getEvaluator() {
    return null;
  }

  /** What the frames list shows for this frame. */
  public String getPresentableText() {
    XSourcePosition position = getSourcePosition();
    return position == null ? toString() : position.toString();
  }
}

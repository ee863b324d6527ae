// Stand-in for the Python plug-in (host, not rebuilt): converts between IDE source positions and the debugged process's file paths.
package com.jetbrains.python.debugger;

import com.intellij.xdebugger.XSourcePosition;

public interface PyPositionConverter {
  PySourcePosition convertToPython(XSourcePosition position);

  XSourcePosition convertFromPython(PySourcePosition position, String frameName);
}

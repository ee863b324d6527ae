// Stand-in for the Python plug-in (host, not rebuilt): its debugger.
package com.jetbrains.python.debugger.pydev;

import com.jetbrains.python.debugger.PyDebuggerException;

public interface PyDebugCallback<T> {
  void ok(T value);

  void error(PyDebuggerException exception);
}

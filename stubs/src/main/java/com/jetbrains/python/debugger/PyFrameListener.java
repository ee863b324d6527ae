// Stand-in for the Python plug-in (host, not rebuilt): told when the debugger's frame changes or its session stops.
package com.jetbrains.python.debugger;

public interface PyFrameListener {
  default void frameChanged() { }

  default void sessionStopped(PyFrameAccessor communication) { }
}

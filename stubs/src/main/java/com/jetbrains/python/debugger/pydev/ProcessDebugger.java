// Stand-in for the Python plug-in (host, not rebuilt): its debugger.
package com.jetbrains.python.debugger.pydev;

public interface ProcessDebugger {
  enum GROUP_TYPE {DEFAULT, RETURN, SPECIAL}
}

// Stand-in for the Python plug-in (host, not rebuilt): a process handler that maps debugger positions itself (remote paths).
package com.jetbrains.python.debugger;

public interface PositionConverterProvider {
  PyPositionConverter createPositionConverter(PyDebugProcess debugProcess);
}

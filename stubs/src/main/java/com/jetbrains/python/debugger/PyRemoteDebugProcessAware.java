// Stand-in for the Python plug-in (host, not rebuilt): a process handler told which remote debug process it follows.
package com.jetbrains.python.debugger;

public interface PyRemoteDebugProcessAware {
  void setRemoteDebugProcess(PyRemoteDebugProcess process);
}

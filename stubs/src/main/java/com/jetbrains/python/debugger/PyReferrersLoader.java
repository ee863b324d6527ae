// Stand-in for the Python plug-in (host, not rebuilt): its debugger.
package com.jetbrains.python.debugger;

public class PyReferrersLoader {
  private final PyFrameAccessor myProcess;

  public PyReferrersLoader(PyFrameAccessor process) {
    myProcess = process;
  }

  public PyFrameAccessor getProcess() {
    return myProcess;
  }
}

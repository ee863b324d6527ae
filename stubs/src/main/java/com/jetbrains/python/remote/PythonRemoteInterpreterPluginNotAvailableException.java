// Stand-in for the Python plug-in (host, not rebuilt): no remote-interpreter plug-in is loaded.
package com.jetbrains.python.remote;

public class PythonRemoteInterpreterPluginNotAvailableException extends RuntimeException {
  public PythonRemoteInterpreterPluginNotAvailableException() { super("Remote interpreter plugin is not available"); }
}

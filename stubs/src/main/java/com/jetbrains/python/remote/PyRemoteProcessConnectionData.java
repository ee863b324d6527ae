// Stand-in for the Python plug-in (host, not rebuilt): what a remote process connection knows about its interpreter.
package com.jetbrains.python.remote;

public interface PyRemoteProcessConnectionData {
  String getInterpreterPath();
}

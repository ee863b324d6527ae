// Stand-in for the Python plug-in (host, not rebuilt): a process handler a debugger can reach through remote ports.
package com.jetbrains.python.remote;

public interface RemoteDebuggableProcessHandler extends RemoteProcessControl {
}

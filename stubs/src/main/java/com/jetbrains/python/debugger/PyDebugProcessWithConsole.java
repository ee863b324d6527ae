// Stand-in for the Python plug-in (host, not rebuilt): its debugger.
package com.jetbrains.python.debugger;

import com.jetbrains.python.console.pydev.PydevCompletionVariant;
import com.jetbrains.python.debugger.pydev.PyDebugCallback;

import java.util.List;

public interface PyDebugProcessWithConsole {
  List<PydevCompletionVariant> getCompletions(String prefix) throws Exception;

  String getDescription(String prefix) throws Exception;

  void consoleExec(String command, PyDebugCallback<String> callback);

  void interruptDebugConsole();
}

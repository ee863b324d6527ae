// Stand-in for the Python plug-in (host, not rebuilt): the handler of a Python process.
package com.jetbrains.python.run;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.execution.process.KillableProcessHandler;

public class PythonProcessHandler extends KillableProcessHandler {
  public PythonProcessHandler(GeneralCommandLine commandLine) throws ExecutionException {
    super(commandLine);
  }

  public PythonProcessHandler(java.lang.Process process, String commandLine, java.nio.charset.Charset charset) {
    super(process, commandLine, charset);
  }
}

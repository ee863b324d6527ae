// Stand-in for the Python plug-in (host, not rebuilt): changes a command line before a Python process starts.
package com.jetbrains.python.run;

import com.intellij.execution.configurations.GeneralCommandLine;

public interface CommandLinePatcher {
  void patchCommandLine(GeneralCommandLine commandLine);
}

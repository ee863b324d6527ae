// Stand-in for the host IDE's API (not rebuilt): a console that shows a process's output.
package com.intellij.execution.ui;

import com.intellij.execution.process.ProcessHandler;

public interface ConsoleView extends ExecutionConsole {
  void attachToProcess(ProcessHandler processHandler);

  void print(String text, ConsoleViewContentType contentType);
}

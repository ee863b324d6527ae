// Stand-in for the host IDE's API (not rebuilt): run configurations and their execution.
package com.intellij.execution.ui;

import com.intellij.execution.process.ProcessHandler;

/** A console: shows the text printed to it and the output of the process it is attached to. */
public interface ConsoleView extends ExecutionConsole {
  void print(String text, ConsoleViewContentType contentType);

  void attachToProcess(ProcessHandler processHandler);

  void clear();

  String getText();
}

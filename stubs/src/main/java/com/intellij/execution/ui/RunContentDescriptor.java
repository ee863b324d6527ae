// Stand-in for the host IDE's API (not rebuilt): what the Run/Debug tool window shows for one run.
package com.intellij.execution.ui;

import com.intellij.execution.process.ProcessHandler;

import javax.swing.JComponent;

public class RunContentDescriptor {
  private final ExecutionConsole myConsole;
  private final ProcessHandler myProcessHandler;
  private final JComponent myComponent;
  private final String myDisplayName;

  public RunContentDescriptor(ExecutionConsole console, ProcessHandler processHandler, JComponent component, String displayName) {
    myConsole = console;
    myProcessHandler = processHandler;
    myComponent = component;
    myDisplayName = displayName;
  }

  public ExecutionConsole getExecutionConsole() { return myConsole; }
  public ProcessHandler getProcessHandler() { return myProcessHandler; }
  public JComponent getComponent() { return myComponent; }
  public String getDisplayName() { return myDisplayName; }
}

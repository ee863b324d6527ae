// Stand-in for the host IDE's API (not rebuilt): run configurations and their execution.
package com.intellij.execution.ui;

import com.intellij.execution.process.ProcessHandler;

import javax.swing.Icon;
import javax.swing.JComponent;

/** A run tab: the console, the process, the tab's component, name and icon. */
public class RunContentDescriptor {
  private final ExecutionConsole myConsole;
  private final ProcessHandler myProcessHandler;
  private final JComponent myComponent;
  private final String myDisplayName;
  private final Icon myIcon;

  public RunContentDescriptor(ExecutionConsole console, ProcessHandler processHandler, JComponent component, String displayName, Icon icon) {
    myConsole = console;
    myProcessHandler = processHandler;
    myComponent = component;
    myDisplayName = displayName;
    myIcon = icon;
  }

  public RunContentDescriptor(ExecutionConsole console, ProcessHandler processHandler, JComponent component, String displayName) {
    this(console, processHandler, component, displayName, null);
  }

  public ExecutionConsole getExecutionConsole() { return myConsole; }

  public ProcessHandler getProcessHandler() { return myProcessHandler; }

  public JComponent getComponent() { return myComponent; }

  public String getDisplayName() { return myDisplayName; }

  public Icon getIcon() { return myIcon; }
}

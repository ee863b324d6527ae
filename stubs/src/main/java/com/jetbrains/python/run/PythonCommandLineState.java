// Stand-in for the Python plug-in (host, not rebuilt): its debugger.
package com.jetbrains.python.run;

import com.intellij.execution.Executor;
import com.intellij.execution.configurations.RunProfileState;
import com.intellij.execution.process.ProcessEvent;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.process.ProcessListener;
import com.intellij.execution.ui.ExecutionConsole;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import org.jetbrains.annotations.NotNull;

import javax.swing.JComponent;
import javax.swing.JTextArea;

public abstract class PythonCommandLineState implements RunProfileState {
  /** A console that shows the handler's output (kept in a text area). */
  public @NotNull ExecutionConsole createAndAttachConsoleInEDT(@NotNull Project project, @NotNull ProcessHandler processHandler, @NotNull Executor executor) {
    JTextArea area = new JTextArea();
    processHandler.addProcessListener(new ProcessListener() {
      @Override
      public void onTextAvailable(@NotNull ProcessEvent event, @NotNull Key outputType) {
        area.append(event.getText());
      }
    });
    return new ExecutionConsole() {
      @Override
      public JComponent getComponent() {
        return area;
      }
    };
  }
}

// Stand-in for the host IDE's API (not rebuilt): builds a run's console; the plain one keeps the process's text in a text area.
package com.intellij.execution.filters;

import com.intellij.execution.process.ProcessEvent;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.process.ProcessListener;
import com.intellij.execution.ui.ConsoleView;
import com.intellij.execution.ui.ConsoleViewContentType;
import com.intellij.openapi.util.Key;

import javax.swing.JComponent;
import javax.swing.JTextArea;

public abstract class TextConsoleBuilder {
  public abstract ConsoleView getConsole();

  /** A console keeping its text in a text area. */
  public static ConsoleView createPlainConsole() {
    JTextArea area = new JTextArea();
    return new ConsoleView() {
      @Override
      public void attachToProcess(ProcessHandler processHandler) {
        processHandler.addProcessListener(new ProcessListener() {
          @Override
          public void onTextAvailable(ProcessEvent event, Key outputType) { area.append(event.getText()); }
        });
      }

      @Override
      public void print(String text, ConsoleViewContentType contentType) { area.append(text); }

      @Override
      public void clear() { area.setText(""); }

      @Override
      public String getText() { return area.getText(); }

      @Override
      public JComponent getComponent() { return area; }
    };
  }
}

// Stand-in for the host IDE's API (not rebuilt): the debugger.
package com.intellij.xdebugger;

import com.intellij.execution.process.ProcessEvent;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.process.ProcessListener;
import com.intellij.execution.ui.ExecutionConsole;
import com.intellij.openapi.util.Key;
import com.intellij.xdebugger.breakpoints.XBreakpointHandler;
import com.intellij.xdebugger.evaluation.XDebuggerEditorsProvider;
import com.intellij.xdebugger.evaluation.XDebuggerEvaluator;
import com.intellij.xdebugger.frame.XSuspendContext;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import javax.swing.JComponent;
import javax.swing.JTextArea;

public abstract class XDebugProcess {
  private final XDebugSession mySession;
  private ProcessHandler myProcessHandler;

  protected XDebugProcess(@NotNull XDebugSession session) {
    mySession = session;
  }

  public final @NotNull XDebugSession getSession() {
    return mySession;
  }

  public abstract @NotNull XDebuggerEditorsProvider getEditorsProvider();

  public XBreakpointHandler<?> @NotNull [] getBreakpointHandlers() {
    return new XBreakpointHandler<?>[0];
  }

  public @Nullable XDebuggerEvaluator getEvaluator() {
    return null;
  }

  public void sessionInitialized() {
  }

  public void startPausing() {
  }

  public void startStepOver(@Nullable XSuspendContext context) {
  }

  public void startStepInto(@Nullable XSuspendContext context) {
  }

  public void startStepOut(@Nullable XSuspendContext context) {
  }

  public void resume(@Nullable XSuspendContext context) {
  }

  public abstract void stop();

  public final ProcessHandler getProcessHandler() {
    // When doGetProcessHandler gives null, null is returned and it is asked again next time; the
    // IDE substitutes a default handler instead.
    if (myProcessHandler == null) myProcessHandler = doGetProcessHandler();
    return myProcessHandler;
  }

  protected @Nullable ProcessHandler doGetProcessHandler() {
    return null;
  }

  /** The default console: the process's output, kept in a text area. */
  public @NotNull ExecutionConsole createConsole() {
    // A plain text area that only appends output, rather than the IDE's console view.
    JTextArea area = new JTextArea();
    ProcessHandler handler = getProcessHandler();
    if (handler != null) {
      handler.addProcessListener(new ProcessListener() {
        @Override
        public void onTextAvailable(@NotNull ProcessEvent event, @NotNull Key outputType) {
          area.append(event.getText());
        }
      });
    }
    return new ExecutionConsole() {
      @Override
      public JComponent getComponent() {
        return area;
      }
    };
  }
}

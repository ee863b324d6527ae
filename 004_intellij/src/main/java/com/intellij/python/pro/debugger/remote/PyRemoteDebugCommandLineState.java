/*
 * Supplies the run state for a Python remote debug session. Its process handler wraps no local OS
 * process; instead it holds a PyRemoteDebugProcess that is handed to it later through
 * setRemoteDebugProcess. Stopping from the IDE stops that debug process if one was set, then goes
 * through detachProcessImpl, so both paths end with exit code 0 and a system message in the debug
 * console.
 */
package com.intellij.python.pro.debugger.remote;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.CommandLineState;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.process.ProcessOutputTypes;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.openapi.project.Project;
import com.jetbrains.python.PythonProBundle;
import com.jetbrains.python.console.PyDebugConsoleBuilder;
import com.jetbrains.python.debugger.PyRemoteDebugProcess;
import com.jetbrains.python.debugger.PyRemoteDebugProcessAware;

import java.io.OutputStream;

import org.jetbrains.annotations.NotNull;

public class PyRemoteDebugCommandLineState extends CommandLineState {

  public PyRemoteDebugCommandLineState(@NotNull Project project, @NotNull ExecutionEnvironment env) {
    super(env);
    setConsoleBuilder(new PyDebugConsoleBuilder(project, null));
  }

  @Override
  @SuppressWarnings("NullableProblems")
  protected @NotNull ProcessHandler startProcess() throws ExecutionException {
    // No command line is run; the returned handler only reports lifecycle events for the remote
    // session.
    return new PyRemoteDebugProcessHandler();
  }

  public static class PyRemoteDebugProcessHandler extends ProcessHandler implements PyRemoteDebugProcessAware {
    /**
     * Stays null until setRemoteDebugProcess is called, which is why destroyProcessImpl checks it.
     */
    private PyRemoteDebugProcess myProcess = null;

    @Override
    protected void destroyProcessImpl() {
      // IDE terminated debug session
      if (myProcess != null) {
        myProcess.stop();
      }

      detachProcessImpl();
    }

    @Override
    protected void detachProcessImpl() {
      // cause the run configuration to end, and any run form with Stop action will terminate
      notifyProcessTerminated(0);
      final String msg = PythonProBundle.message("python.debugger.remote.server.stopped.event.text");

      // report the stop to the console
      notifyTextAvailable(msg, ProcessOutputTypes.SYSTEM);
    }

    @Override
    public boolean detachIsDefault() {
      // False makes destroy the default way to stop, so a debug process that was set gets stopped
      // rather than just detached.
      return false;
    }

    @Override
    public OutputStream getProcessInput() {
      // There is no local process whose stdin could be written to.
      return null;
    }

    @Override
    public void setRemoteDebugProcess(PyRemoteDebugProcess process) {
      myProcess = process;
    }
  }
}

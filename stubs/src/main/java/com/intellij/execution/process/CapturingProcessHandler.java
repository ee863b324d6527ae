// Stand-in for the host IDE's API (not rebuilt): handlers that capture a process's output.
package com.intellij.execution.process;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.openapi.util.Key;
import org.jetbrains.annotations.NotNull;

public class CapturingProcessHandler extends OSProcessHandler {
  private final ProcessOutput myOutput = new ProcessOutput();

  public CapturingProcessHandler(@NotNull GeneralCommandLine commandLine) throws ExecutionException {
    super(commandLine);
    capture();
  }

  public CapturingProcessHandler(@NotNull Process process, String commandLine) {
    super(process, commandLine);
    capture();
  }

  private void capture() {
    addProcessListener(new ProcessListener() {
      @Override
      public void onTextAvailable(@NotNull ProcessEvent event, @NotNull Key outputType) {
        if (outputType == ProcessOutputTypes.STDERR) myOutput.appendStderr(event.getText());
        else if (outputType == ProcessOutputTypes.STDOUT) myOutput.appendStdout(event.getText());
      }

      @Override
      public void processTerminated(@NotNull ProcessEvent event) {
        myOutput.setExitCode(event.getExitCode());
      }
    });
  }

  public @NotNull ProcessOutput runProcess() {
    startNotify();
    waitFor();
    return myOutput;
  }

  public @NotNull ProcessOutput runProcess(int timeoutInMilliseconds) {
    startNotify();
    // A non-positive timeout times out at once here; the IDE then waits without limit.
    if (!waitFor(timeoutInMilliseconds)) {
      myOutput.setTimeout();
      destroyProcess();
    }
    return myOutput;
  }

  public @NotNull ProcessOutput runProcess(int timeoutInMilliseconds, boolean destroyOnTimeout) {
    // destroyOnTimeout is ignored; the IDE keeps the process running when it is false.
    return runProcess(timeoutInMilliseconds);
  }
}

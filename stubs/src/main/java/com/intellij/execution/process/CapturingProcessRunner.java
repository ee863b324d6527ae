// Stand-in for the host IDE's API (not rebuilt): runs a handler's process to its end and collects its output.
package com.intellij.execution.process;

public class CapturingProcessRunner {
  private final BaseOSProcessHandler myHandler;
  private final ProcessOutput myOutput = new ProcessOutput();
  public CapturingProcessRunner(@org.jetbrains.annotations.NotNull BaseOSProcessHandler handler) {
    myHandler = handler;
    handler.addProcessListener(new ProcessListener() {
      @Override public void onTextAvailable(@org.jetbrains.annotations.NotNull ProcessEvent event, @org.jetbrains.annotations.NotNull com.intellij.openapi.util.Key outputType) {
        if (outputType == ProcessOutputTypes.STDERR) myOutput.appendStderr(event.getText());
        else if (outputType == ProcessOutputTypes.STDOUT) myOutput.appendStdout(event.getText());
      }
      @Override public void processTerminated(@org.jetbrains.annotations.NotNull ProcessEvent event) { myOutput.setExitCode(event.getExitCode()); }
    });
  }
  /** Waits at most the timeout (no limit when not positive); a process still running then is destroyed and the output marked as timed out. */
  public @org.jetbrains.annotations.NotNull ProcessOutput runProcess(int timeoutInMilliseconds) {
    if (timeoutInMilliseconds <= 0) return runProcess();
    myHandler.startNotify();
    if (!myHandler.waitFor(timeoutInMilliseconds)) { myHandler.destroyProcess(); myOutput.setTimeout(); }
    return myOutput;
  }
  public @org.jetbrains.annotations.NotNull ProcessOutput runProcess() {
    myHandler.startNotify();
    myHandler.waitFor();
    return myOutput;
  }
}

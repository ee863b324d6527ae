// Stand-in for the host IDE's API (not rebuilt): collects a process's output.
package com.intellij.execution.process;

import com.intellij.openapi.util.Key;

public class CapturingProcessAdapter implements ProcessListener {
  private final ProcessOutput myOutput;

  public CapturingProcessAdapter(ProcessOutput output) { myOutput = output; }

  public CapturingProcessAdapter() { this(new ProcessOutput()); }

  public ProcessOutput getOutput() { return myOutput; }

  @Override
  public void onTextAvailable(ProcessEvent event, Key outputType) {
    if (outputType == ProcessOutputTypes.STDOUT) myOutput.appendStdout(event.getText());
    else if (outputType == ProcessOutputTypes.STDERR) myOutput.appendStderr(event.getText());
  }

  @Override
  public void processTerminated(ProcessEvent event) { myOutput.setExitCode(event.getExitCode()); }
}

// Stand-in for the host IDE's API (not rebuilt): process listeners.
package com.intellij.execution.process;

import com.intellij.openapi.util.Key;
import org.jetbrains.annotations.NotNull;

/** Keeps the process's text output and exit code in a ProcessOutput. */
public class CapturingProcessAdapter extends ProcessAdapter {
  private final ProcessOutput myOutput;

  public CapturingProcessAdapter(@NotNull ProcessOutput output) { myOutput = output; }

  public CapturingProcessAdapter() { this(new ProcessOutput()); }

  public ProcessOutput getOutput() { return myOutput; }

  @Override
  public void onTextAvailable(@NotNull ProcessEvent event, @NotNull Key outputType) {
    if (outputType == ProcessOutputTypes.STDERR) myOutput.appendStderr(event.getText());
    else if (outputType == ProcessOutputTypes.STDOUT) myOutput.appendStdout(event.getText());
  }

  @Override
  public void processTerminated(@NotNull ProcessEvent event) { myOutput.setExitCode(event.getExitCode()); }
}

// Stand-in for the host IDE's API (not rebuilt): a killable process handler (the host colours ANSI output; the stand-in passes it on as is).
package com.intellij.execution.process;

public class KillableColoredProcessHandler extends KillableProcessHandler {
  public KillableColoredProcessHandler(@org.jetbrains.annotations.NotNull com.intellij.execution.configurations.GeneralCommandLine commandLine) throws com.intellij.execution.ExecutionException {
    super(commandLine);
  }
  public KillableColoredProcessHandler(@org.jetbrains.annotations.NotNull Process process, String commandLine, java.nio.charset.Charset charset) {
    super(process, commandLine, charset);
  }
}

// Stand-in for the host IDE's API (not rebuilt): the handler of an OS process (the base of OSProcessHandler).
package com.intellij.execution.process;

public abstract class BaseOSProcessHandler extends BaseProcessHandler<Process> {
  protected BaseOSProcessHandler(@org.jetbrains.annotations.NotNull Process process, String commandLine, @org.jetbrains.annotations.Nullable java.nio.charset.Charset charset) {
    super(process, commandLine, charset);
  }
}

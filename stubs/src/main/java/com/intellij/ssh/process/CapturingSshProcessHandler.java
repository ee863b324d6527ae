// Stand-in for the host IDE's SSH API (not rebuilt): runs an SSH command to its end and keeps its output.
package com.intellij.ssh.process;

public class CapturingSshProcessHandler extends com.intellij.execution.process.CapturingProcessHandler {
  /**
   * The charset is ignored here, while the IDE's handler decodes the output with it.
   */
  public CapturingSshProcessHandler(SshExecProcess process, java.nio.charset.Charset charset, String commandLine) { super(process, commandLine); }
}

// Stand-in for the host IDE's SSH API (not rebuilt): starts a command line on an SSH host.
package com.intellij.ssh;

public class SshExecBuilder {
  private final ConnectionBuilder myConnectionBuilder;
  private final com.intellij.execution.configurations.GeneralCommandLine myCommandLine;
  private boolean myAllocatePty;
  public SshExecBuilder(ConnectionBuilder connectionBuilder, com.intellij.execution.configurations.GeneralCommandLine commandLine) { myConnectionBuilder = connectionBuilder; myCommandLine = commandLine; }
  public SshExecBuilder withAllocatePty(boolean allocatePty) { myAllocatePty = allocatePty; return this; }
  /** The remote command: cd to the working directory, the environment, then the quoted command line. */
  public String remoteCommand() {
    StringBuilder sb = new StringBuilder();
    if (myCommandLine.getWorkDirectory() != null) sb.append("cd ").append(quote(myCommandLine.getWorkDirectory().getPath())).append(" && ");
    myCommandLine.getEnvironment().forEach((k, v) -> sb.append(k).append('=').append(quote(v)).append(' '));
    sb.append(quote(myCommandLine.getExePath()));
    for (String p : myCommandLine.getParametersList().getList()) sb.append(' ').append(quote(p));
    return sb.toString();
  }
  public static String quote(String s) { return "'" + s.replace("'", "'\\''") + "'"; }
  public com.intellij.ssh.process.SshExecProcess start() throws SshException {
    SshSession session = myConnectionBuilder.connect();
    return new com.intellij.ssh.process.SshExecProcess(session.execProcess(remoteCommand()), session);
  }
}

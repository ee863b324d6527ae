// Stand-in for the host IDE's SSH API (not rebuilt): starts a command line on an SSH host.
package com.intellij.ssh;

public class ProcessBuilder {
  private final ConnectionBuilder myConnectionBuilder;
  private final com.intellij.execution.configurations.GeneralCommandLine myCommandLine;
  private boolean myAllocatePty;
  public ProcessBuilder(ConnectionBuilder connectionBuilder, com.intellij.execution.configurations.GeneralCommandLine commandLine) { myConnectionBuilder = connectionBuilder; myCommandLine = commandLine; }
  /**
   * The flag is stored but never read, so no terminal is allocated in this stub, unlike the
   * platform's builder.
   */
  public ProcessBuilder withAllocatePty(boolean allocatePty) { myAllocatePty = allocatePty; return this; }
  private SshSudoPasswordProvider mySudo;
  /** Runs the command through sudo (non-interactive here) when a password provider is given. */
  public ProcessBuilder withSudo(SshSudoPasswordProvider sudo) { mySudo = sudo; return this; }
  /** The remote command: cd to the working directory, the environment, then the quoted command line. */
  public String remoteCommand() {
    StringBuilder sb = new StringBuilder();
    if (myCommandLine.getWorkDirectory() != null) sb.append("cd ").append(quote(myCommandLine.getWorkDirectory().getPath())).append(" && ");
    myCommandLine.getEnvironment().forEach((k, v) -> sb.append(k).append('=').append(quote(v)).append(' '));
    if (mySudo != null) sb.append("sudo -n ");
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

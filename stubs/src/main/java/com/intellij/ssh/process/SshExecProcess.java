// Stand-in for the host IDE's SSH API (not rebuilt): a command running on an SSH host (the OpenSSH client's process), with port tunnels.
package com.intellij.ssh.process;

public class SshExecProcess extends com.intellij.remote.RemoteProcess {
  private final Process myProcess;
  private final com.intellij.ssh.SshSession mySession;
  private final java.util.Map<Integer, com.google.common.net.HostAndPort> myLocalTunnels = new java.util.concurrent.ConcurrentHashMap<>();
  private final java.util.List<Process> myTunnelProcesses = new java.util.concurrent.CopyOnWriteArrayList<>();
  public SshExecProcess(Process process, com.intellij.ssh.SshSession session) { myProcess = process; mySession = session; }
  public com.intellij.ssh.SshSession getSession() { return mySession; }
  @Override public java.io.OutputStream getOutputStream() { return myProcess.getOutputStream(); }
  @Override public java.io.InputStream getInputStream() { return myProcess.getInputStream(); }
  @Override public java.io.InputStream getErrorStream() { return myProcess.getErrorStream(); }
  @Override public int waitFor() throws InterruptedException { return myProcess.waitFor(); }
  @Override public int exitValue() { return myProcess.exitValue(); }
  @Override public void destroy() { myProcess.destroy(); myTunnelProcesses.forEach(Process::destroy); }
  @Override public boolean isAlive() { return myProcess.isAlive(); }
  @Override public boolean killProcessTree() { destroy(); return true; }
  @Override public boolean isDisconnected() { return !myProcess.isAlive(); }
  /** ssh -L localPort:host:remotePort. */
  public void addLocalTunnel(int localPort, String host, int remotePort) throws com.intellij.ssh.SshException {
    try { myTunnelProcesses.add(new ProcessBuilder(mySession.sshCommand("-N", "-L", localPort + ":" + host + ":" + remotePort)).start()); }
    catch (java.io.IOException e) { throw new com.intellij.ssh.SshException(e.getMessage(), e); }
    myLocalTunnels.put(remotePort, com.google.common.net.HostAndPort.fromParts("localhost", localPort));
  }
  @Override public com.google.common.net.HostAndPort getLocalTunnel(int remotePort) { return myLocalTunnels.get(remotePort); }
}

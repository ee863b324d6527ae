// Stand-in for the host IDE's SSH API (not rebuilt): an SSH connection to a host, driven through the system's OpenSSH client (key or agent authentication).
package com.intellij.ssh;

public class SshSession implements AutoCloseable {
  private final com.intellij.remote.RemoteCredentials myCredentials;
  private final java.util.Map<Integer, Process> myRemoteTunnels = new java.util.concurrent.ConcurrentHashMap<>();
  private volatile boolean myConnected = true;
  public SshSession(com.intellij.remote.RemoteCredentials credentials) { myCredentials = credentials; }
  public com.intellij.remote.RemoteCredentials getCredentials() { return myCredentials; }
  public boolean isConnected() { return myConnected; }

  /** ssh [options] user@host with batch mode (no prompts) and the credentials' port and key. */
  public java.util.List<String> sshCommand(String... extraOptions) {
    java.util.List<String> cmd = new java.util.ArrayList<>(java.util.List.of("ssh", "-o", "BatchMode=yes", "-o", "StrictHostKeyChecking=accept-new"));
    if (myCredentials instanceof com.intellij.remote.MutableRemoteCredentials c) {
      cmd.addAll(java.util.List.of("-p", String.valueOf(c.getPort())));
      if (c.getAuthType() == com.intellij.remote.AuthType.KEY_PAIR && c.getPrivateKeyFile() != null) cmd.addAll(java.util.List.of("-i", c.getPrivateKeyFile()));
      cmd.addAll(java.util.List.of(extraOptions));
      cmd.add((c.getUserName() != null ? c.getUserName() + "@" : "") + c.getHost());
    }
    else { cmd.addAll(java.util.List.of(extraOptions)); cmd.add(myCredentials.getHost()); }
    return cmd;
  }
  /** Runs a command on the remote host; returns its output, throws on a non-zero exit. */
  public String exec(String command) throws SshException {
    java.util.List<String> cmd = sshCommand();
    cmd.add(command);
    try {
      Process p = new java.lang.ProcessBuilder(cmd).redirectErrorStream(true).start();
      String out = new String(p.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
      if (p.waitFor() != 0) throw new SshException("ssh " + myCredentials.getHost() + ": " + out.trim());
      return out;
    }
    catch (java.io.IOException e) { throw new SshException(e.getMessage(), e); }
    catch (InterruptedException e) { Thread.currentThread().interrupt(); throw new SshException("interrupted", e); }
  }
  /** Starts a remote command as a process whose streams are the remote command's. */
  public Process execProcess(String command) throws SshException {
    java.util.List<String> cmd = sshCommand();
    cmd.add(command);
    try { return new java.lang.ProcessBuilder(cmd).start(); }
    catch (java.io.IOException e) { throw new SshException(e.getMessage(), e); }
  }
  /** ssh -R: a free remote port forwards to host:localPort on this side. */
  public int addRemoteTunnelWithRandomRemotePort(String host, int localPort) throws SshException {
    int remotePort;
    try (java.net.ServerSocket s = new java.net.ServerSocket(0)) { remotePort = s.getLocalPort(); }
    catch (java.io.IOException e) { throw new SshException(e.getMessage(), e); }
    java.util.List<String> cmd = sshCommand("-N", "-o", "ExitOnForwardFailure=yes", "-R", remotePort + ":" + host + ":" + localPort);
    try { myRemoteTunnels.put(remotePort, new java.lang.ProcessBuilder(cmd).start()); }
    catch (java.io.IOException e) { throw new SshException(e.getMessage(), e); }
    return remotePort;
  }
  /** ssh -R remotePort:host:localPort. */
  public void addRemoteTunnel(Integer remotePort, String host, int localPort) throws SshException {
    java.util.List<String> cmd = sshCommand("-N", "-o", "ExitOnForwardFailure=yes", "-R", remotePort + ":" + host + ":" + localPort);
    try { myRemoteTunnels.put(remotePort, new java.lang.ProcessBuilder(cmd).start()); }
    catch (java.io.IOException e) { throw new SshException(e.getMessage(), e); }
  }
  public void removeRemoteTunnel(int remotePort) throws SshException {
    if (!myRemoteTunnels.containsKey(remotePort)) throw new SshException("no remote tunnel on port " + remotePort);
    safeRemoveRemoteTunnel(remotePort);
  }
  public void safeRemoveRemoteTunnel(int remotePort) {
    Process p = myRemoteTunnels.remove(remotePort);
    if (p != null) p.destroy();
  }
  @Override public void close() { myConnected = false; myRemoteTunnels.keySet().forEach(this::safeRemoveRemoteTunnel); }
}

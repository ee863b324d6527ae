// Stand-in for the Python plug-in (host, not rebuilt): the handler of a Python process on a remote machine or in a container (paths mapped, ports tunnelled).
package com.jetbrains.python.remote;

public class PyRemoteProcessHandler extends com.intellij.execution.process.OSProcessHandler implements RemoteProcessControl {
  private final com.intellij.execution.configurations.GeneralCommandLine myCommandLine;
  private final PyRemotePathMapper myPathMapper;
  private final PyRemoteSocketToLocalHostProvider mySocketProvider;
  protected PyRemoteProcessHandler(Process process, String commandLineString, com.intellij.execution.configurations.GeneralCommandLine commandLine, PyRemotePathMapper pathMapper, PyRemoteSocketToLocalHostProvider socketProvider) {
    super(process, commandLineString);
    myCommandLine = commandLine; myPathMapper = pathMapper; mySocketProvider = socketProvider;
  }
  public static PyRemoteProcessHandler createProcessHandler(Process process, String fullInterpreterPath, com.intellij.execution.configurations.GeneralCommandLine commandLine,
                                                            PyRemotePathMapper pathMapper, PyRemoteSocketToLocalHostProvider socketProvider) {
    return new PyRemoteProcessHandler(process, fullInterpreterPath + " " + String.join(" ", commandLine.getParametersList().getList()), commandLine, pathMapper, socketProvider);
  }
  public PyRemoteSocketToLocalHostProvider getRemoteSocketToLocalHostProvider() { return mySocketProvider; }
  @Override public PyRemotePathMapper getMappingSettings() { return myPathMapper; }
  @Override public com.intellij.openapi.util.Pair<String, Integer> getRemoteSocket(int localPort) throws com.intellij.remote.RemoteSdkException { return mySocketProvider.getRemoteSocket(localPort); }
  @Override public com.google.common.net.HostAndPort getLocalTunnel(int remotePort) {
    return getProcess() instanceof com.intellij.remote.RemoteProcess rp ? rp.getLocalTunnel(remotePort) : null;
  }
}

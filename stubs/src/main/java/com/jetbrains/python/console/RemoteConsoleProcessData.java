// Stand-in for the Python plug-in (host, not rebuilt): a started remote console: its connection, command line, process and socket provider.
package com.jetbrains.python.console;

public final class RemoteConsoleProcessData {
  private final PydevConsoleCommunication myCommunication;
  private final String myCommandLine;
  private final Process myProcess;
  private final com.jetbrains.python.remote.PyRemoteSocketToLocalHostProvider mySocketProvider;
  public RemoteConsoleProcessData(PydevConsoleCommunication communication, String commandLine, Process process,
                                  com.jetbrains.python.remote.PyRemoteSocketToLocalHostProvider socketProvider) {
    myCommunication = communication; myCommandLine = commandLine; myProcess = process; mySocketProvider = socketProvider;
  }
  public PydevConsoleCommunication getPydevConsoleCommunication() { return myCommunication; }
  public String getCommandLine() { return myCommandLine; }
  public Process getProcess() { return myProcess; }
  public com.jetbrains.python.remote.PyRemoteSocketToLocalHostProvider getSocketProvider() { return mySocketProvider; }
}

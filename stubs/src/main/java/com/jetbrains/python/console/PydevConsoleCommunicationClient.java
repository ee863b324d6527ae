// Stand-in for the Python plug-in (host, not rebuilt): the console's connection to a console script that listens on host:port (over SSH tunnels or published container ports).
package com.jetbrains.python.console;

import com.jetbrains.python.debugger.PyDebuggerException;

public class PydevConsoleCommunicationClient extends PydevConsoleCommunication {
  private final String myHost;
  private final int myPort;
  private final Process myProcess;
  private volatile java.net.Socket mySocket;

  public PydevConsoleCommunicationClient(com.intellij.openapi.project.Project project, String host, int port, Process process) {
    super(project);
    myHost = host; myPort = port; myProcess = process;
  }

  /** Connects, trying for up to 30 seconds while the console process runs. */
  @Override public void connect() throws PyDebuggerException {
    java.io.IOException last = null;
    for (int i = 0; i < 60 && (myProcess == null || myProcess.isAlive()); i++) {
      try {
        java.net.Socket socket = new java.net.Socket(myHost, myPort);
        mySocket = socket;
        attach(socket.getInputStream(), socket.getOutputStream());
        return;
      }
      catch (java.io.IOException e) {
        last = e;
        try { Thread.sleep(500); } catch (InterruptedException ie) { Thread.currentThread().interrupt(); break; }
      }
    }
    throw new PyDebuggerException("Cannot connect to the console at " + myHost + ":" + myPort + (last != null ? ": " + last.getMessage() : ""), last);
  }

  public boolean isConnected() { return mySocket != null && !mySocket.isClosed(); }

  @Override public void close() {
    java.net.Socket socket = mySocket;
    if (socket != null) try { socket.close(); } catch (java.io.IOException ignored) { }
    if (myProcess != null) myProcess.destroy();
  }
}

// Stand-in for the Python plug-in (host, not rebuilt): a Python debug process: the debugged Python program connects to the IDE's server socket and speaks the pydevd protocol
// (tab-separated "id, sequence, text" lines); the stand-in starts the program on connect and follows the connection until it closes.
package com.jetbrains.python.debugger;

import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.process.ProcessOutputTypes;
import com.intellij.execution.ui.ExecutionConsole;
import com.intellij.xdebugger.XDebugProcess;
import com.intellij.xdebugger.XDebugSession;
import com.intellij.xdebugger.evaluation.XDebuggerEditorsProvider;
import com.intellij.xdebugger.impl.XDebugSessionImpl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PyDebugProcess extends XDebugProcess {
  public static final int CMD_RUN = 101, CMD_VERSION = 501;
  private final ServerSocket myServerSocket;
  private final ExecutionConsole myConsole;
  private final ProcessHandler myProcessHandler;
  private final List<String> myReceived = new CopyOnWriteArrayList<>();
  private volatile Socket mySocket;
  private volatile boolean myStopped;
  private PyPositionConverter myPositionConverter;
  private final com.jetbrains.python.debugger.pydev.RemoteDebugger myRemoteDebugger = new com.jetbrains.python.debugger.pydev.RemoteDebugger();
  private com.intellij.xdebugger.breakpoints.XBreakpointHandler<?>[] myBreakpointHandlers;

  public PyDebugProcess(XDebugSession session, ServerSocket serverSocket, ExecutionConsole executionConsole, ProcessHandler processHandler,
                        boolean multiProcess) {
    super(session);
    myServerSocket = serverSocket;
    myConsole = executionConsole;
    myProcessHandler = processHandler;
  }

  /** The program's debugger listens on host:port (in a container or on a remote host); the IDE connects to it. */
  public PyDebugProcess(XDebugSession session, ExecutionConsole executionConsole, ProcessHandler processHandler, String host, int port) {
    this(session, (ServerSocket)null, executionConsole, processHandler, false);
    myHost = host;
    myPort = port;
  }

  private String myHost;
  private int myPort;

  /** Connects to the program's debugger, trying for up to a minute while the process runs. */
  private Socket connect() throws IOException {
    IOException last = null;
    for (int i = 0; i < 120 && !myStopped && (myProcessHandler == null || !myProcessHandler.isProcessTerminated()); i++) {
      try {
        return new Socket(myHost, myPort);
      }
      catch (IOException e) {
        last = e;
        try { Thread.sleep(500); } catch (InterruptedException ie) { Thread.currentThread().interrupt(); break; }
      }
    }
    throw last != null ? last : new IOException("Cannot connect to the debugger at " + myHost + ":" + myPort);
  }

  /** The run is over on the IDE's side: the process goes on without the debugger. */
  protected void detachDebuggedProcess() {
    if (myProcessHandler != null && !myProcessHandler.isProcessTerminated()) myProcessHandler.detachProcess();
  }

  public PyPositionConverter getPositionConverter() { return myPositionConverter; }
  public void setPositionConverter(PyPositionConverter converter) { myPositionConverter = converter; }
  public ServerSocket getServerSocket() { return myServerSocket; }
  public com.jetbrains.python.debugger.pydev.RemoteDebugger getRemoteDebugger() { return myRemoteDebugger; }

  /** The handlers that the registered breakpoint handler factories make for this process. */
  @Override
  public synchronized com.intellij.xdebugger.breakpoints.XBreakpointHandler<?>[] getBreakpointHandlers() {
    if (myBreakpointHandlers == null) {
      myBreakpointHandlers = standin.PluginRegistry.get().<PyBreakpointHandlerFactory>extensions(PyBreakpointHandlerFactory.EP_NAME).stream()
        .map(f -> f.createBreakpointHandler(this)).toArray(com.intellij.xdebugger.breakpoints.XBreakpointHandler[]::new);
    }
    return myBreakpointHandlers;
  }
  public boolean isConnected() { return mySocket != null && !mySocket.isClosed(); }
  /** The protocol lines the debugged program sent. */
  public List<String> getReceivedMessages() { return myReceived; }

  @Override public XDebuggerEditorsProvider getEditorsProvider() { return new PyDebuggerEditorsProvider(); }
  @Override protected ProcessHandler doGetProcessHandler() { return myProcessHandler; }
  @Override public ExecutionConsole createConsole() { return myConsole != null ? myConsole : super.createConsole(); }

  protected void printToConsole(String text) {
    if (myProcessHandler != null) myProcessHandler.notifyTextAvailable(text, ProcessOutputTypes.SYSTEM);
  }

  /** Waits on the server socket for the program, then follows its connection on a thread of its own. */
  @Override
  public void sessionInitialized() {
    Thread thread = new Thread(this::serve, "pydevd connection");
    thread.setDaemon(true);
    thread.start();
  }

  private void serve() {
    try (Socket socket = myServerSocket != null ? myServerSocket.accept() : connect()) {
      mySocket = socket;
      printToConsole("Connected to pydev debugger\n");
      OutputStream out = socket.getOutputStream();
      myRemoteDebugger.connected(out, command(CMD_VERSION, "1.1\tUNIX\tID"));
      myRemoteDebugger.execute(command(CMD_RUN, ""));
      BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
      for (String line; (line = in.readLine()) != null; ) myReceived.add(line);
    }
    catch (IOException e) {
      if (!myStopped) printToConsole("Debugger connection failed: " + e.getMessage() + "\n");
    }
    finally {
      mySocket = null;
      closeServer();
      if (!myStopped) disconnected();
    }
  }

  /** The program closed the connection: the run ends. */
  protected void disconnected() {
    detachDebuggedProcess();
    if (getSession() instanceof XDebugSessionImpl session) session.stopped();
  }

  private static com.jetbrains.python.debugger.pydev.RemoteDebugger.AbstractCommand command(int code, String text) {
    return new com.jetbrains.python.debugger.pydev.RemoteDebugger.AbstractCommand(code) {
      @Override public String getPayload() { return text; }
    };
  }

  private void closeServer() {
    try {
      if (myServerSocket != null) myServerSocket.close();
    }
    catch (IOException ignored) {
    }
  }

  @Override
  public void stop() {
    myStopped = true;
    closeServer();
    Socket socket = mySocket;
    if (socket != null) {
      try {
        socket.close();
      }
      catch (IOException ignored) {
      }
    }
  }
}

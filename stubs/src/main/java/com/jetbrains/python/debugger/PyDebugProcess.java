// Stand-in for the Python plug-in (host, not rebuilt): a Python debug process: the debugged Python program connects to the IDE's server socket and speaks the pydevd protocol
// (tab-separated "id, sequence, text" lines); the stand-in starts the program on connect, hands each thread stop (its frames) to the session, resumes the thread when the session does, and follows the connection until it closes.
package com.jetbrains.python.debugger;

import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.process.ProcessOutputTypes;
import com.intellij.execution.ui.ExecutionConsole;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.xdebugger.XDebugProcess;
import com.intellij.xdebugger.XDebugSession;
import com.intellij.xdebugger.XDebuggerUtil;
import com.intellij.xdebugger.XSourcePosition;
import com.intellij.xdebugger.evaluation.XDebuggerEditorsProvider;
import com.intellij.xdebugger.frame.XExecutionStack;
import com.intellij.xdebugger.frame.XStackFrame;
import com.intellij.xdebugger.frame.XSuspendContext;
import com.intellij.xdebugger.impl.XDebugSessionImpl;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import javax.xml.parsers.DocumentBuilderFactory;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PyDebugProcess extends XDebugProcess {
  public static final int CMD_RUN = 101, CMD_THREAD_SUSPEND = 105, CMD_THREAD_RUN = 106, CMD_VERSION = 501;
  private final ServerSocket myServerSocket;
  private final ExecutionConsole myConsole;
  private final ProcessHandler myProcessHandler;
  private final List<String> myReceived = new CopyOnWriteArrayList<>();
  private volatile Socket mySocket;
  private volatile boolean myStopped;
  private PyPositionConverter myPositionConverter;
  private final com.jetbrains.python.debugger.pydev.RemoteDebugger myRemoteDebugger = new com.jetbrains.python.debugger.pydev.RemoteDebugger();
  private com.intellij.xdebugger.breakpoints.XBreakpointHandler<?>[] myBreakpointHandlers;

  /**
   * multiProcess is ignored in this stub: every run gets the one RemoteDebugger, where the Python
   * plug-in's process uses a multiprocess debugger when the flag is set.
   */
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
      // Only the handlers made by registered factories are returned; the Python plug-in's process
      // also has its own line and exception breakpoint handlers, so plain Python breakpoints reach
      // no handler here.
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
      // The OS field is always UNIX in this stub, whatever the IDE runs on; the Python plug-in
      // sends the IDE's own OS.
      myRemoteDebugger.connected(out, command(CMD_VERSION, "1.1\tUNIX\tID"));
      myRemoteDebugger.execute(command(CMD_RUN, ""));
      BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
      for (String line; (line = in.readLine()) != null; ) {
        myReceived.add(line);
        // Every other line is only recorded in myReceived; unlike the Python plug-in, nothing here
        // answers variable, evaluation or breakpoint messages.
        if (line.startsWith(CMD_THREAD_SUSPEND + "\t")) suspended(line.substring(line.indexOf('\t', 4) + 1));
      }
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

  /** A thread of the program stopped (a breakpoint, an exception): its frames, from pydevd's quoted XML, become the session's stop. */
  private void suspended(String payload) {
    try {
      Element thread = (Element)DocumentBuilderFactory.newInstance().newDocumentBuilder()
        .parse(new InputSource(new StringReader(URLDecoder.decode(payload, StandardCharsets.UTF_8)))).getElementsByTagName("thread").item(0);
      NodeList nodes = thread.getElementsByTagName("frame");
      List<XStackFrame> frames = new ArrayList<>();
      for (int i = 0; i < nodes.getLength(); i++) {
        Element frame = (Element)nodes.item(i);
        frames.add(frame(frame.getAttribute("name"), URLDecoder.decode(frame.getAttribute("file"), StandardCharsets.UTF_8),
                         Integer.parseInt(frame.getAttribute("line"))));
      }
      getSession().positionReached(new ThreadSuspendContext(thread.getAttribute("id"), frames));
    }
    catch (Exception e) {
      printToConsole("Cannot read the suspended thread: " + e + "\n");
    }
  }

  private XStackFrame frame(String name, String file, int line) {
    PySourcePosition python = new PySourcePosition(file, line);
    XSourcePosition position = myPositionConverter != null ? myPositionConverter.convertFromPython(python, name)
      : XDebuggerUtil.getInstance().createPosition(LocalFileSystem.getInstance().findFileByPath(file), line - 1);
    // This frame overrides no computeChildren, so a stop shows no variables, unlike the Python
    // plug-in's frames, which load their locals from pydevd.
    return new XStackFrame() {
      @Override public XSourcePosition getSourcePosition() { return position; }
      @Override public String getPresentableText() { return name + ", " + file.substring(file.lastIndexOf('/') + 1) + ":" + line; }
    };
  }

  /** The stopped thread and its frames, top first. */
  private static final class ThreadSuspendContext extends XSuspendContext {
    private final String myThreadId;
    private final XExecutionStack myStack;

    ThreadSuspendContext(String threadId, List<XStackFrame> frames) {
      myThreadId = threadId;
      myStack = new XExecutionStack(threadId) {
        @Override public XStackFrame getTopFrame() { return frames.isEmpty() ? null : frames.get(0); }
        @Override public void computeStackFrames(int first, XStackFrameContainer container) { container.addStackFrames(frames.subList(first, frames.size()), true); }
      };
    }

    @Override public XExecutionStack getActiveExecutionStack() { return myStack; }
  }

  /** Lets the stopped thread run on. */
  @Override
  public void resume(XSuspendContext context) {
    if (context instanceof ThreadSuspendContext suspended) myRemoteDebugger.execute(command(CMD_THREAD_RUN, suspended.myThreadId));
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

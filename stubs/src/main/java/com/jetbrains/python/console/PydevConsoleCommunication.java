// Stand-in for the Python plug-in (host, not rebuilt): the console's connection to a Python process (the system's /usr/bin/python3 running
// the stand-in backend python-helpers/pydev/pydevconsole_standin.py): it runs a script, then evaluates expressions, runs code and table commands.
package com.jetbrains.python.console;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.intellij.openapi.project.Project;
import com.intellij.xdebugger.XSourcePosition;
import com.intellij.xdebugger.frame.XStackFrame;
import com.intellij.xdebugger.frame.XValueChildrenList;
import com.jetbrains.python.PythonHelpersLocator;
import com.jetbrains.python.debugger.ArrayChunk;
import com.jetbrains.python.debugger.PyDebugValue;
import com.jetbrains.python.debugger.PyDebuggerException;
import com.jetbrains.python.debugger.PyFrameAccessor;
import com.jetbrains.python.debugger.PyReferrersLoader;
import com.jetbrains.python.debugger.pydev.ProcessDebugger;
import com.jetbrains.python.debugger.pydev.tables.PyDevCommandParameters;
import com.jetbrains.python.tables.TableCommandParameters;
import com.jetbrains.python.tables.TableCommandType;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PydevConsoleCommunication implements PyFrameAccessor, AutoCloseable {
  /** The Python that runs the backend (the machine's system Python, which sees its packages). */
  public static final String PYTHON = System.getProperty("standin.python", "/usr/bin/python3");
  private static final String[] HELPERS = {
    "pydev/pydevconsole_standin.py", "pydev/_pydevd_bundle/tables/pydevd_tables.py", "pydev/_pydevd_bundle/tables/pydevd_pandas.py",
    "pydev/_pydevd_bundle/tables/pydevd_numpy.py"};
  private final Project myProject;
  private final Process myProcess;
  private BufferedReader myIn;
  private Writer myOut;
  private final Gson myGson = new Gson();

  /** Starts Python on the backend; with a script, runs it first (its globals are what is evaluated). */
  public PydevConsoleCommunication(@NotNull Project project, @Nullable Path script) throws PyDebuggerException {
    myProject = project;
    for (String helper : HELPERS) PythonHelpersLocator.findPathInHelpers(helper);
    List<String> command = new ArrayList<>(List.of(PYTHON, "-u", PythonHelpersLocator.findPathInHelpers(HELPERS[0]).toString()));
    if (script != null) command.add(script.toString());
    try {
      ProcessBuilder builder = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT);
      if (script != null && script.toAbsolutePath().getParent() != null) builder.directory(script.toAbsolutePath().getParent().toFile());
      myProcess = builder.start();
    }
    catch (IOException e) {
      throw new PyDebuggerException("Can't start " + PYTHON + ": " + e.getMessage(), e);
    }
    myIn = new BufferedReader(new InputStreamReader(myProcess.getInputStream(), StandardCharsets.UTF_8));
    myOut = new OutputStreamWriter(myProcess.getOutputStream(), StandardCharsets.UTF_8);
    read();
  }

  /** A connection made later (see {@link #attach}) to a backend that runs elsewhere (a remote host, a container). */
  protected PydevConsoleCommunication(@NotNull Project project) {
    myProject = project;
    myProcess = null;
  }

  /** Speaks to a backend over the given streams (a socket's); waits for its ready line. */
  protected void attach(@NotNull java.io.InputStream in, @NotNull java.io.OutputStream out) throws PyDebuggerException {
    myIn = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
    myOut = new OutputStreamWriter(out, StandardCharsets.UTF_8);
    read();
  }

  /** Connects to the backend; one that this object started is connected already. */
  public void connect() throws PyDebuggerException {
  }

  private synchronized JsonObject request(Map<String, Object> request) throws PyDebuggerException {
    try {
      myOut.write(myGson.toJson(request) + "\n");
      myOut.flush();
    }
    catch (IOException e) {
      throw new PyDebuggerException("The Python process is gone: " + e.getMessage(), e);
    }
    return read();
  }

  private JsonObject read() throws PyDebuggerException {
    String line;
    try {
      line = myIn.readLine();
    }
    catch (IOException e) {
      throw new PyDebuggerException("The Python process is gone: " + e.getMessage(), e);
    }
    if (line == null) throw new PyDebuggerException("The Python process ended");
    JsonObject answer = myGson.fromJson(line, JsonObject.class);
    if (!answer.get("ok").getAsBoolean()) throw new PyDebuggerException(answer.get("error").getAsString());
    return answer;
  }

  /** Runs code in the script's globals; answers what it printed. */
  public @NotNull String execCode(@NotNull String code) throws PyDebuggerException {
    return request(Map.of("op", "exec", "code", code)).get("out").getAsString();
  }

  @Override
  public PyDebugValue evaluate(String expression, boolean execute, boolean doTrunc) throws PyDebuggerException {
    JsonObject a = request(Map.of("op", "eval", "expr", expression));
    return new PyDebugValue(expression, a.get("type").getAsString(), a.get("qualifier").getAsString(), a.get("value").getAsString(),
                            a.get("shape").getAsString(), false, false, false, null, this);
  }

  @Override
  public String execTableCommand(String command, TableCommandType commandType, @Nullable TableCommandParameters parameters)
    throws PyDebuggerException {
    Map<String, Object> request = new java.util.HashMap<>(Map.of("op", "table", "expr", command, "type", commandType.name()));
    if (parameters instanceof PyDevCommandParameters p) {
      if (p.getStart() != null) request.put("start", p.getStart());
      if (p.getEnd() != null) request.put("end", p.getEnd());
      if (p.getFormat() != null) request.put("format", p.getFormat());
    }
    return request(request).get("out").getAsString();
  }

  @Override
  public String execTableImageCommand(String command, TableCommandType commandType, @Nullable TableCommandParameters parameters)
    throws PyDebuggerException {
    throw new PyDebuggerException("Image table commands are not supported by the console: " + commandType);
  }

  @Override
  public ArrayChunk getArrayItems(PyDebugValue var, int rowOffset, int colOffset, int rows, int cols, String format) throws PyDebuggerException {
    // This stub always throws, so the array viewer gets no data. The plug-in fetches the requested
    // slice from the backend.
    throw new PyDebuggerException("Array chunks are not supported by the console");
  }

  /**
   * Here the frame, a variable's children and the special variables always load as empty, so the
   * variables view shows nothing. The plug-in lists the console's globals and each value's
   * children.
   */
  @Override public @Nullable XValueChildrenList loadFrame(@Nullable XStackFrame frame) { return XValueChildrenList.EMPTY; }

  @Override public @Nullable XValueChildrenList loadVariable(PyDebugValue var) { return XValueChildrenList.EMPTY; }

  @Override public XValueChildrenList loadSpecialVariables(ProcessDebugger.GROUP_TYPE type) { return XValueChildrenList.EMPTY; }

  @Override public void changeVariable(PyDebugValue variable, String expression) throws PyDebuggerException {
    execCode(variable.getName() + " = " + expression);
  }

  @Override public @Nullable PyReferrersLoader getReferrersLoader() { return null; }

  @Override public @Nullable XSourcePosition getSourcePositionForName(@Nullable String name, @Nullable String parentType) { return null; }

  @Override public @Nullable XSourcePosition getSourcePositionForType(String type) { return null; }

  @Override public void showNumericContainer(@NotNull PyDebugValue value) { }

  @Override public Project getProject() { return myProject; }

  @Override public void close() {
    if (myProcess != null) myProcess.destroy();
  }
}

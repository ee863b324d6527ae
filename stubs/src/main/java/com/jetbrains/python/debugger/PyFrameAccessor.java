// Stand-in for the Python plug-in (host, not rebuilt): its debugger.
package com.jetbrains.python.debugger;

import com.intellij.openapi.project.Project;
import com.intellij.xdebugger.XSourcePosition;
import com.intellij.xdebugger.frame.XStackFrame;
import com.intellij.xdebugger.frame.XValueChildrenList;
import com.jetbrains.python.debugger.pydev.ProcessDebugger;
import com.jetbrains.python.tables.TableCommandParameters;
import com.jetbrains.python.tables.TableCommandType;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PyFrameAccessor {
  PyDebugValue evaluate(String expression, boolean execute, boolean doTrunc) throws PyDebuggerException;

  @Nullable XValueChildrenList loadFrame(@Nullable XStackFrame frame) throws PyDebuggerException;

  @Nullable XValueChildrenList loadVariable(PyDebugValue var) throws PyDebuggerException;

  XValueChildrenList loadSpecialVariables(ProcessDebugger.GROUP_TYPE type) throws PyDebuggerException;

  void changeVariable(PyDebugValue variable, String expression) throws PyDebuggerException;

  @Nullable PyReferrersLoader getReferrersLoader();

  ArrayChunk getArrayItems(PyDebugValue var, int rowOffset, int colOffset, int rows, int cols, String format) throws PyDebuggerException;

  @Nullable XSourcePosition getSourcePositionForName(@Nullable String name, @Nullable String parentType);

  @Nullable XSourcePosition getSourcePositionForType(String type);

  void showNumericContainer(@NotNull PyDebugValue value);

  String execTableCommand(String command, TableCommandType commandType, @Nullable TableCommandParameters parameters) throws PyDebuggerException;

  String execTableImageCommand(String command, TableCommandType commandType, @Nullable TableCommandParameters parameters) throws PyDebuggerException;

  Project getProject();

  /** Frame listeners are told of frame changes and of the end of the session; accessors that have neither keep none. */
  default void addFrameListener(@NotNull PyFrameListener listener) {
  }

  /** Runs a data viewer command (an export); accessors that can't run one refuse it. */
  default com.jetbrains.python.debugger.pydev.dataviewer.DataViewerCommandResult executeDataViewerCommand(
    com.jetbrains.python.debugger.pydev.dataviewer.DataViewerCommandBuilder builder) throws PyDebuggerException {
    throw new PyDebuggerException("Data viewer commands are not supported by " + getClass().getSimpleName());
  }
}

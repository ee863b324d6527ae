// Stand-in for the Python plug-in (host, not rebuilt): the Python debug runner's helpers.
package com.jetbrains.python.debugger;

import com.intellij.openapi.projectRoots.Sdk;

import java.util.Map;

public class PyDebugRunner {
  /** The builtin breakpoint() would stop a run that has no debugger attached. */
  public static void disableBuiltinBreakpoint(Sdk sdk, Map<String, String> env) {
    env.put("PYTHONBREAKPOINT", "0");
  }

  /** Joins the debug console to the process; the stand-in's console takes no Python input, so there is nothing to join. */
  public static void createConsoleCommunication(com.intellij.openapi.project.Project project, com.intellij.execution.ExecutionResult result,
                                                PyDebugProcess debugProcess, com.intellij.xdebugger.XDebugSession session) {
  }
}

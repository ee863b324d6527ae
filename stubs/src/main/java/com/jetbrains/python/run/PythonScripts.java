// Stand-in for the Python plug-in (host, not rebuilt): helpers for building Python executions.
package com.jetbrains.python.run;

import com.intellij.execution.target.TargetEnvironment;
import com.intellij.execution.target.TargetPlatform;
import com.intellij.execution.target.value.TargetEnvironmentFunctions;
import com.intellij.openapi.projectRoots.Sdk;
import com.jetbrains.python.PythonHelper;
import com.jetbrains.python.run.target.HelpersAwareTargetEnvironmentRequest;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public final class PythonScripts {
  private PythonScripts() {
  }

  /** The helper script as the script to run, its package folder on PYTHONPATH. */
  public static PythonScriptExecution prepareHelperScriptExecution(PythonHelper helper, HelpersAwareTargetEnvironmentRequest request) {
    PythonScriptExecution execution = new PythonScriptExecution();
    execution.setPythonScriptPath(TargetEnvironmentFunctions.constant(helper.asParamString()));
    applyHelperPackageToPythonPath(execution, helper, request);
    return execution;
  }

  public static void applyHelperPackageToPythonPath(PythonExecution execution, PythonHelper helper, HelpersAwareTargetEnvironmentRequest request) {
    Function<TargetEnvironment, String> old = execution.getEnvs().get("PYTHONPATH");
    String entry = helper.getPythonPathEntry();
    execution.getEnvs().put("PYTHONPATH", env -> old == null ? entry : entry + File.pathSeparator + old.apply(env));
  }

  /** Adds the environment; PYTHONPATH entries are joined rather than replaced. */
  public static void extendEnvs(PythonExecution execution, Map<String, Function<TargetEnvironment, String>> envs, TargetPlatform platform) {
    envs.forEach((name, value) -> {
      Function<TargetEnvironment, String> old = execution.getEnvs().get(name);
      if (old != null && name.equals("PYTHONPATH")) execution.getEnvs().put(name, env -> old.apply(env) + platform.getPathSeparator() + value.apply(env));
      else execution.getEnvs().put(name, value);
    });
  }

  /** The builtin breakpoint() would stop a run that has no debugger attached. */
  public static void disableBuiltinBreakpoint(PythonExecution execution, Sdk sdk) {
    // The sdk argument is ignored here, so the variable is set for every interpreter; the Python
    // plug-in sets it only when the SDK's language level is Python 3.7 or later, where
    // breakpoint() and PYTHONBREAKPOINT exist.
    execution.addEnvironmentVariable("PYTHONBREAKPOINT", "0");
  }

  /** The script (or -m module) of another execution as parameters of this one. */
  public static void addPythonScriptAsParameter(PythonExecution target, PythonExecution script) {
    target.getParameters().addAll(script.getRunTarget());
  }

  /** The helper packages go on the run's Python path. */
  public static void applyHelperPackageToPythonPath(PythonExecution execution, List<String> helperPackages, HelpersAwareTargetEnvironmentRequest request) {
    execution.getPythonPath().addAll(helperPackages);
  }
}

// Stand-in for the Python plug-in (host, not rebuilt): a Python script to run.
package com.jetbrains.python.run;

import com.intellij.execution.target.TargetEnvironment;

import java.util.List;
import java.util.function.Function;

public class PythonScriptExecution extends PythonExecution {
  private Function<TargetEnvironment, String> myPythonScriptPath;

  public Function<TargetEnvironment, String> getPythonScriptPath() { return myPythonScriptPath; }
  public void setPythonScriptPath(Function<TargetEnvironment, String> path) { myPythonScriptPath = path; }

  @Override
  public List<Function<TargetEnvironment, String>> getRunTarget() {
    return myPythonScriptPath == null ? List.of() : List.of(myPythonScriptPath);
  }
}

// Stand-in for the Python plug-in (host, not rebuilt): what to run with Python on a target: working folder, parameters and environment as values of the prepared target.
package com.jetbrains.python.run;

import com.intellij.execution.target.TargetEnvironment;
import com.intellij.execution.target.value.TargetEnvironmentFunctions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public abstract class PythonExecution {
  private Function<TargetEnvironment, String> myWorkingDir;
  private final List<Function<TargetEnvironment, String>> myParameters = new ArrayList<>();
  private final Map<String, Function<TargetEnvironment, String>> myEnvs = new LinkedHashMap<>();

  public Function<TargetEnvironment, String> getWorkingDir() { return myWorkingDir; }
  public void setWorkingDir(Function<TargetEnvironment, String> workingDir) { myWorkingDir = workingDir; }
  public List<Function<TargetEnvironment, String>> getParameters() { return myParameters; }
  public Map<String, Function<TargetEnvironment, String>> getEnvs() { return myEnvs; }

  public void addParameter(String value) { myParameters.add(TargetEnvironmentFunctions.constant(value)); }
  public void addParameter(Function<TargetEnvironment, String> value) { myParameters.add(value); }
  public void addEnvironmentVariable(String name, String value) { myEnvs.put(name, TargetEnvironmentFunctions.constant(value)); }
  public void addEnvironmentVariable(String name, Function<TargetEnvironment, String> value) { myEnvs.put(name, value); }

  /** The interpreter's arguments that name what runs (script path or -m module). */
  public abstract List<Function<TargetEnvironment, String>> getRunTarget();
}

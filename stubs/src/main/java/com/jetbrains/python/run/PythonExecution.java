// Stand-in for the Python plug-in (host, not rebuilt): a Python process to start on a target: what it runs, working folder, parameters, environment
// (values of the prepared target) and Python path.
package com.jetbrains.python.run;

import com.intellij.execution.target.TargetEnvironment;
import com.intellij.execution.target.value.TargetEnvironmentFunctions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class PythonExecution {
  private Function<TargetEnvironment, String> myWorkingDir;
  private final List<Function<TargetEnvironment, String>> myParameters = new ArrayList<>();
  private final Map<String, Function<TargetEnvironment, String>> myEnvs = new LinkedHashMap<>();
  private final List<String> myPythonPath = new ArrayList<>();

  public List<String> getPythonPath() { return myPythonPath; }

  /** The environment in [environment]; variables whose value is null are left out. */
  public Map<String, String> resolveEnvs(TargetEnvironment environment) {
    Map<String, String> result = new LinkedHashMap<>();
    myEnvs.forEach((k, v) -> {
      String value = v.apply(environment);
      if (value != null) result.put(k, value);
    });
    return result;
  }

  public Function<TargetEnvironment, String> getWorkingDir() { return myWorkingDir; }
  public void setWorkingDir(Function<TargetEnvironment, String> workingDir) { myWorkingDir = workingDir; }
  public List<Function<TargetEnvironment, String>> getParameters() { return myParameters; }
  public Map<String, Function<TargetEnvironment, String>> getEnvs() { return myEnvs; }

  public void addParameter(String value) { myParameters.add(TargetEnvironmentFunctions.constant(value)); }
  public void addParameter(Function<TargetEnvironment, String> value) { myParameters.add(value); }
  public void addEnvironmentVariable(String name, String value) { myEnvs.put(name, TargetEnvironmentFunctions.constant(value)); }
  public void addEnvironmentVariable(String name, Function<TargetEnvironment, String> value) { myEnvs.put(name, value); }

  /** The interpreter's arguments that name what runs (script path or -m module; none for an interactive interpreter). */
  public List<Function<TargetEnvironment, String>> getRunTarget() { return List.of(); }
}

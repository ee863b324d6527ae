// Stand-in for the Python plug-in (host, not rebuilt): a Python process to start: its script, parameters, environment (values may wait for the environment) and Python path.
package com.jetbrains.python.run;

import com.intellij.execution.target.TargetEnvironment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class PythonExecution {
  private final Map<String, Function<TargetEnvironment, String>> myEnvs = new LinkedHashMap<>();
  private final List<String> myParameters = new ArrayList<>();
  private final List<String> myPythonPath = new ArrayList<>();

  public void addEnvironmentVariable(String name, String value) { myEnvs.put(name, env -> value); }

  public void addEnvironmentVariable(String name, Function<TargetEnvironment, String> value) { myEnvs.put(name, value); }

  public void addParameter(String parameter) { myParameters.add(parameter); }

  public List<String> getParameters() { return myParameters; }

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
}

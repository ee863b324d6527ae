// Stand-in for the Python plug-in (host, not rebuilt): a Python module to run (python -m NAME).
package com.jetbrains.python.run;

import com.intellij.execution.target.TargetEnvironment;
import com.intellij.execution.target.value.TargetEnvironmentFunctions;

import java.util.List;
import java.util.function.Function;

public class PythonModuleExecution extends PythonExecution {
  private String myModuleName;

  public String getModuleName() { return myModuleName; }
  public void setModuleName(String moduleName) { myModuleName = moduleName; }

  public void addParameters(String... values) { for (String v : values) addParameter(v); }

  @Override
  public List<Function<TargetEnvironment, String>> getRunTarget() {
    return myModuleName == null ? List.of() : List.of(TargetEnvironmentFunctions.constant("-m"), TargetEnvironmentFunctions.constant(myModuleName));
  }
}

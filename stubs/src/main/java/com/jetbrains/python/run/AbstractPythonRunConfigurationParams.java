// Stand-in for the Python plug-in (host, not rebuilt): the common options of Python run configurations and their editor forms.
package com.jetbrains.python.run;

import java.util.Map;

public interface AbstractPythonRunConfigurationParams {
  String getInterpreterPath();
  void setInterpreterPath(String path);
  String getInterpreterOptions();
  void setInterpreterOptions(String options);
  String getWorkingDirectory();
  void setWorkingDirectory(String dir);
  Map<String, String> getEnvs();
  void setEnvs(Map<String, String> envs);
  boolean isPassParentEnvs();
  void setPassParentEnvs(boolean pass);
  boolean isUseModuleSdk();
  void setUseModuleSdk(boolean use);
}

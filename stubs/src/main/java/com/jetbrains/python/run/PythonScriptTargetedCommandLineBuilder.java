// Stand-in for the Python plug-in (host, not rebuilt): wraps a run's Python execution in another (e.g. a helper that runs it).
package com.jetbrains.python.run;

import com.jetbrains.python.run.target.HelpersAwareTargetEnvironmentRequest;

public interface PythonScriptTargetedCommandLineBuilder {
  PythonExecution build(HelpersAwareTargetEnvironmentRequest helpersAwareTargetRequest, PythonExecution pythonScript);
}

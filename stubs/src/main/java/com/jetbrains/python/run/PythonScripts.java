// Stand-in for the Python plug-in (host, not rebuilt): helpers of Python runs.
package com.jetbrains.python.run;

import com.jetbrains.python.run.target.HelpersAwareTargetEnvironmentRequest;

import java.util.List;

public final class PythonScripts {
  private PythonScripts() {
  }

  /** The helper packages go on the run's Python path. */
  public static void applyHelperPackageToPythonPath(PythonExecution execution, List<String> helperPackages, HelpersAwareTargetEnvironmentRequest request) {
    execution.getPythonPath().addAll(helperPackages);
  }
}

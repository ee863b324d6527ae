// Stand-in for the Python plug-in (host, not rebuilt): sets a run's environment variables.
package com.jetbrains.python.run;

import java.util.Collection;

public interface EnvironmentController {
  void putFixedValue(String name, String value);

  void addHelperEntriesToPythonPath(Collection<String> entries);
}

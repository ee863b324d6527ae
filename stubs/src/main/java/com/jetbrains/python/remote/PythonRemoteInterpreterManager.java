// Stand-in for the Python plug-in (host, not rebuilt): remote interpreters.
package com.jetbrains.python.remote;

import com.intellij.openapi.util.Key;
import com.intellij.util.PathMappingSettings;

public final class PythonRemoteInterpreterManager {
  public static final Key<PathMappingSettings> ADDITIONAL_MAPPINGS = Key.create("ADDITIONAL_MAPPINGS");

  private PythonRemoteInterpreterManager() {
  }
}

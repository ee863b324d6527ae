// Stand-in for the Python plug-in (host, not rebuilt): environment variables of Python processes.
package com.jetbrains.python.sdk;

import java.util.Map;

public final class PythonEnvUtil {
  private PythonEnvUtil() {
  }

  public static Map<String, String> setPythonUnbuffered(Map<String, String> env) {
    env.put("PYTHONUNBUFFERED", "1");
    return env;
  }
}

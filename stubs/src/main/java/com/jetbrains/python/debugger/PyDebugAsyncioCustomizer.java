// Stand-in for the Python plug-in (host, not rebuilt): turns on the debugger's asyncio mode (registered as Pythonid.pyDebugAsyncioCustomizer).
package com.jetbrains.python.debugger;

import com.jetbrains.python.run.EnvironmentController;

public interface PyDebugAsyncioCustomizer {
  void enableAsyncioMode(EnvironmentController environmentController);

  boolean isAsyncioModeSupported();
}

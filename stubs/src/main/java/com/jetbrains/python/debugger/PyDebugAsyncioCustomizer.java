// Stand-in for the Python plug-in (host, not rebuilt): turns on the debugger's asyncio mode (registered as Pythonid.pyDebugAsyncioCustomizer).
package com.jetbrains.python.debugger;

import com.jetbrains.python.run.EnvironmentController;

public interface PyDebugAsyncioCustomizer {
  com.intellij.openapi.extensions.ExtensionPointName<PyDebugAsyncioCustomizer> EP_NAME =
    com.intellij.openapi.extensions.ExtensionPointName.create("Pythonid.pyDebugAsyncioCustomizer");

  void enableAsyncioMode(EnvironmentController environmentController);

  boolean isAsyncioModeSupported();
}

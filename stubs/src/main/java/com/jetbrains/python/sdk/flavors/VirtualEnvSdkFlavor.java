// Stand-in for the Python plug-in (host, not rebuilt): a virtual environment's interpreter.
package com.jetbrains.python.sdk.flavors;

public final class VirtualEnvSdkFlavor extends PythonSdkFlavor<PyFlavorData.Empty> {
  private static final VirtualEnvSdkFlavor INSTANCE = new VirtualEnvSdkFlavor();
  public static VirtualEnvSdkFlavor getInstance() { return INSTANCE; }
}

// Stand-in for the Python plug-in (host, not rebuilt): a kind of Python interpreter (CPython, virtualenv, ...).
package com.jetbrains.python.sdk.flavors;

public abstract class PythonSdkFlavor<D extends PyFlavorData> {
  public String getName() { return getClass().getSimpleName(); }
  /**
   * Always virtualenv here, whatever the argument; the plug-in picks the flavor that fits the
   * interpreter.
   */
  public static PythonSdkFlavor<?> getFlavor(com.intellij.openapi.projectRoots.Sdk sdk) { return VirtualEnvSdkFlavor.getInstance(); }
  public static PythonSdkFlavor<?> getFlavor(String sdkPath) { return VirtualEnvSdkFlavor.getInstance(); }
  public java.util.Collection<String> getExtraDebugOptions() { return java.util.List.of(); }
}

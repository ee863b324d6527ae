// Stand-in for the Python plug-in (host, not rebuilt): tells that an SDK can't be edited (registered under Pythonid.pythonSdkReadOnlyProvider).
package com.jetbrains.python.sdk.readOnly;

public interface PythonSdkReadOnlyProvider {
  com.intellij.openapi.extensions.ExtensionPointName<PythonSdkReadOnlyProvider> EP_NAME = com.intellij.openapi.extensions.ExtensionPointName.create("Pythonid.pythonSdkReadOnlyProvider");
  boolean isSdkReadOnly(com.intellij.openapi.projectRoots.Sdk sdk);
  String getSdkReadOnlyMessage(com.intellij.openapi.projectRoots.Sdk sdk);
}

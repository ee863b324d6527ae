// Stand-in for the Python plug-in (host, not rebuilt): finds the project synchronizer of an SDK (registered under Pythonid.projectSynchronizerProvider).
package com.jetbrains.python.remote;

public abstract class PyProjectSynchronizerProvider {
  public static final com.intellij.openapi.extensions.ExtensionPointName<PyProjectSynchronizerProvider> EP_NAME =
    com.intellij.openapi.extensions.ExtensionPointName.create("Pythonid.projectSynchronizerProvider");
  public abstract PyProjectSynchronizer getSynchronizer(com.intellij.remote.CredentialsType<?> credsType, com.intellij.openapi.projectRoots.Sdk sdk);

  /** The first registered synchronizer for the SDK's connection type; null for a local SDK or when none fits. */
  public static PyProjectSynchronizer getSynchronizer(com.intellij.openapi.projectRoots.Sdk sdk) {
    if (!(sdk.getSdkAdditionalData() instanceof PyRemoteSdkAdditionalDataBase data)) return null;
    for (PyProjectSynchronizerProvider provider : EP_NAME.getExtensionList()) {
      PyProjectSynchronizer synchronizer = provider.getSynchronizer(data.getRemoteConnectionType(), sdk);
      if (synchronizer != null) return synchronizer;
    }
    return null;
  }
}

// Stand-in for the host IDE's remote SDK plug-in (not rebuilt): offers remote connections (SSH terminals, remote tools) of a kind (registered as com.intellij.remoteSdk.sshConnectionProvider).
package com.jetbrains.plugins.remotesdk;

public interface SshConnectionProvider {
  com.intellij.openapi.extensions.ExtensionPointName<SshConnectionProvider> EP_NAME = com.intellij.openapi.extensions.ExtensionPointName.create("com.intellij.remoteSdk.sshConnectionProvider");
  java.util.Collection<? extends com.intellij.remote.RemoteConnector> collectRemoteConnectors();
  com.intellij.remote.RemoteConnector getRemoteConnector(com.intellij.remote.RemoteConnectionType type, String id, com.intellij.openapi.project.Project project,
                                                         com.intellij.openapi.module.Module contextModule);
  String getSettingCreationDescription();
  String getRadioButtonDescription();
  com.intellij.remote.RemoteConnectionType getTypeForConfigurable();
}

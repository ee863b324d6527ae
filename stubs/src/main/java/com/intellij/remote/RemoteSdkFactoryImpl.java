// Stand-in for the host IDE's remote SDK API (not rebuilt): makes an SDK of remote SDK data (name, version, home path = the data's id).
package com.intellij.remote;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.Sdk;

import java.util.Collection;

public abstract class RemoteSdkFactoryImpl<T extends RemoteSdkAdditionalData<?>> {
  /** The version the remote interpreter reports. */
  protected abstract String getSdkVersion(Project project, T data) throws RemoteSdkException;

  protected abstract String getDefaultName(T data, String version);

  protected abstract Sdk createSdk(String name, String version, T data);

  /** Brings a created SDK up to date with its remote host. */
  public abstract void initSdk(Sdk sdk, Project project, java.awt.Component ownerComponent) throws RemoteSdkException;

  /** The SDK of the data, named [sdkName] or else by default, made unique among [existingSdks]. */
  public Sdk createRemoteSdk(Project project, T data, String sdkName, Collection<Sdk> existingSdks) throws RemoteSdkException {
    String version = getSdkVersion(project, data);
    String name = sdkName != null ? sdkName : getDefaultName(data, version);
    java.util.Set<String> taken = new java.util.HashSet<>();
    for (Sdk sdk : existingSdks) taken.add(sdk.getName());
    return createSdk(com.intellij.util.text.UniqueNameGenerator.generateUniqueName(name, "", "", " (", ")", n -> !taken.contains(n)), version, data);
  }
}

// Stand-in for the Python plug-in (host, not rebuilt): creates skeleton generators for a kind of remote SDK (registered under Pythonid.remoteSkeletonGeneratorFactory).
package com.jetbrains.python.remote;

public abstract class PyRemoteSkeletonGeneratorFactory {
  public static final com.intellij.openapi.extensions.ExtensionPointName<PyRemoteSkeletonGeneratorFactory> EP_NAME =
    com.intellij.openapi.extensions.ExtensionPointName.create("Pythonid.remoteSkeletonGeneratorFactory");
  public abstract boolean supports(PyRemoteSdkAdditionalDataBase sdkAdditionalData);
  public abstract com.jetbrains.python.sdk.skeletons.PySkeletonGenerator createRemoteSkeletonGenerator(com.intellij.openapi.project.Project project, java.awt.Component ownerComponent, com.intellij.openapi.projectRoots.Sdk sdk, String skeletonPath) throws com.intellij.execution.ExecutionException;
}

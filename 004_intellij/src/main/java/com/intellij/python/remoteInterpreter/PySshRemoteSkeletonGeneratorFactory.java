/*
 * Creates skeleton generators for remote SDKs that connect over SSH or Vagrant. supports checks
 * the type of the SDK's connection credentials. createRemoteSkeletonGenerator builds a
 * PyRemoteSkeletonGenerator for the given SDK and target path.
 */
package com.intellij.python.remoteInterpreter;

import com.intellij.execution.ExecutionException;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.remote.CredentialsType;
import com.jetbrains.plugins.remotesdk.RemoteSdkUtil;
import com.jetbrains.python.remote.PyRemoteSdkAdditionalDataBase;
import com.jetbrains.python.remote.PyRemoteSkeletonGeneratorFactory;

import java.awt.Component;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PySshRemoteSkeletonGeneratorFactory extends PyRemoteSkeletonGeneratorFactory {
  @SuppressWarnings("deprecation")
  public boolean supports(@NotNull PyRemoteSdkAdditionalDataBase sdkAdditionalData) {
    // The type is read through connectionCredentials() rather than directly from the SDK data.
    CredentialsType<?> type = sdkAdditionalData.connectionCredentials().getRemoteConnectionType();
    return RemoteSdkUtil.isSshOrVagrantCredentialType(type);
  }

  @Override
  public PyRemoteSkeletonGenerator createRemoteSkeletonGenerator(@Nullable Project project,
                                                                 @Nullable Component ownerComponent,
                                                                 @NotNull Sdk sdk,
                                                                 @NotNull String skeletonPath) throws ExecutionException {
    // The constructor takes the skeleton path before the SDK, the reverse of this method's order.
    return new PyRemoteSkeletonGenerator(project, ownerComponent, skeletonPath, sdk);
  }
}

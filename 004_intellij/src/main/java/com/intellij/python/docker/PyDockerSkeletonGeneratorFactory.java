/*
 * Connects Docker interpreters to the remote skeleton generator mechanism. supports accepts SDK
 * data whose connection type is the Docker credentials type. createRemoteSkeletonGenerator then
 * builds a PyDockerSkeletonGenerator for that SDK.
 */
package com.intellij.python.docker;

import com.intellij.docker.remote.DockerCredentialsType;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.Sdk;
import com.jetbrains.python.remote.PyRemoteSdkAdditionalDataBase;
import com.jetbrains.python.remote.PyRemoteSkeletonGeneratorFactory;

import java.awt.Component;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PyDockerSkeletonGeneratorFactory extends PyRemoteSkeletonGeneratorFactory {

  public boolean supports(@NotNull final PyRemoteSdkAdditionalDataBase sdkAdditionalData) {
    // Compares by identity with the instance returned from DockerCredentialsType.getInstance().
    return sdkAdditionalData.getRemoteConnectionType() == DockerCredentialsType.getInstance();
  }

  @Override
  public PyDockerSkeletonGenerator createRemoteSkeletonGenerator(@Nullable final Project project,
                                                                 @Nullable Component ownerComponent, final @NotNull Sdk sdk,
                                                                 final @NotNull String skeletonsPath) {
    // The constructor takes skeletonsPath before sdk, the reverse of this method's parameter
    // order.
    return new PyDockerSkeletonGenerator(project, skeletonsPath, sdk);
  }
}

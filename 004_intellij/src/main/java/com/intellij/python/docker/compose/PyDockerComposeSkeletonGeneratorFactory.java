/*
 * Connects Docker Compose interpreters to remote skeleton generation. The factory claims an SDK
 * only when its remote connection type is the Docker Compose credentials type, and it then creates
 * a Compose-specific skeleton generator for that SDK.
 */
package com.intellij.python.docker.compose;

import com.intellij.docker.remote.DockerComposeCredentialsType;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.python.docker.PyDockerComposeSkeletonGenerator;
import com.jetbrains.python.remote.PyRemoteSdkAdditionalDataBase;
import com.jetbrains.python.remote.PyRemoteSkeletonGeneratorFactory;

import java.awt.Component;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PyDockerComposeSkeletonGeneratorFactory extends PyRemoteSkeletonGeneratorFactory {

  /**
   * Compares by identity against the credentials type's shared instance, so only that exact
   * instance matches.
   */
  public boolean supports(@NotNull PyRemoteSdkAdditionalDataBase sdkAdditionalData) {
    return sdkAdditionalData.getRemoteConnectionType() == DockerComposeCredentialsType.getInstance();
  }

  /**
   * The generator receives the project (possibly null), the skeleton path and the SDK;
   * ownerComponent is not passed on.
   */
  @Override
  public PyDockerComposeSkeletonGenerator createRemoteSkeletonGenerator(@Nullable Project project,
                                                                        @Nullable Component ownerComponent,
                                                                        @NotNull Sdk sdk,
                                                                        @NotNull String skeletonPath) {
    return new PyDockerComposeSkeletonGenerator(project, skeletonPath, sdk);
  }
}

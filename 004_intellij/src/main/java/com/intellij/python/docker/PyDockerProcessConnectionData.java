/*
 * Holds the common remote SDK credentials together with Docker credentials and serves the image,
 * container and account names from the Docker credentials holder.
 */
package com.intellij.python.docker;

import com.intellij.docker.remote.DockerCredentialsHolder;
import com.intellij.openapi.diagnostic.Logger;
import com.jetbrains.python.remote.PyRemoteSdkAdditionalDataBase;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PyDockerProcessConnectionData extends PyBaseDockerProcessConnectionData {
  private static final Logger LOG = Logger.getInstance(PyDockerProcessConnectionData.class);
  private final @NotNull DockerCredentialsHolder myDockerCredentialsHolder;

  public PyDockerProcessConnectionData(@NotNull PyRemoteSdkAdditionalDataBase commonCredentials,
                                       @NotNull DockerCredentialsHolder credentials) {
    super(commonCredentials);
    myDockerCredentialsHolder = credentials;
  }

  /**
   * Decimal form of the image name's hash, so a negative hash yields a leading minus sign. The
   * same image name always gives the same id, and different names can collide.
   */
  public @NotNull String getId() {
    return String.valueOf(getImage().hashCode());
  }

  /**
   * Factory that is equivalent to calling the constructor directly.
   */
  public static @NotNull PyDockerProcessConnectionData from(@NotNull PyRemoteSdkAdditionalDataBase commonCredentials,
                                                            @NotNull DockerCredentialsHolder dockerCredentials) {
    return new PyDockerProcessConnectionData(commonCredentials, dockerCredentials);
  }

  public @NotNull String getImage() {
    return myDockerCredentialsHolder.getImageName();
  }

  public @Nullable String getContainerName() {
    return myDockerCredentialsHolder.getContainerName();
  }

  protected String getDockerAccountName() {
    return myDockerCredentialsHolder.getAccountName();
  }
}

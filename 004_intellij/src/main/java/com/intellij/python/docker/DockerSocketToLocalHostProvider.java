/*
 * Maps a local port to a fixed host address paired with that same port, so that a process running
 * under Docker can reach a socket on the local machine. Two factories pick the address for a
 * VirtualBox setup or for Docker on Mac, and the public constructor accepts any other address.
 */
package com.intellij.python.docker;

import com.intellij.openapi.util.Pair;
import com.intellij.remote.RemoteSdkException;
import com.jetbrains.python.remote.PyRemoteSocketToLocalHostProvider;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public class DockerSocketToLocalHostProvider implements PyRemoteSocketToLocalHostProvider {
  private static final String DEFAULT_HOST_ADDRESS_FOR_VM = "10.0.2.2";
  private static final String HOST_DOCKER_INTERNAL = "host.docker.internal";

  private final @NotNull String myHostAddress;

  public DockerSocketToLocalHostProvider(@NotNull String address) {
    myHostAddress = address;
  }

  @NotNull
  @Override
  public Pair<String, Integer> getRemoteSocket(int localPort) throws RemoteSdkException {
    // The port passes through unchanged, so instances differ only in the host part.
    return Pair.create(myHostAddress, localPort);
  }

  public static @NotNull DockerSocketToLocalHostProvider forVirtualBox() {
    return new DockerSocketToLocalHostProvider(DEFAULT_HOST_ADDRESS_FOR_VM);
  }

  public static @NotNull DockerSocketToLocalHostProvider forDockerForMac() {
    return new DockerSocketToLocalHostProvider(HOST_DOCKER_INTERNAL);
  }

  /**
   * Holds no resources, so closing does nothing.
   */
  @Override
  public void close() throws IOException {
  }
}

/*
 * Chooses how a Python process inside Docker reaches sockets on the local host. The choice depends
 * on whether the Docker account connects through a Unix socket and on the host operating system.
 */
package com.intellij.python.docker;

import com.intellij.docker.AbstractDockerProcessConnectionData;
import com.intellij.docker.utils.DockerEngineUtil;
import com.intellij.openapi.util.SystemInfo;
import com.intellij.remote.RemoteSdkException;
import com.jetbrains.python.remote.PyRemoteProcessConnectionData;
import com.jetbrains.python.remote.PyRemoteSdkAdditionalDataBase;
import com.jetbrains.python.remote.PyRemoteSocketToLocalHostProvider;

import org.jetbrains.annotations.NotNull;

public abstract class PyBaseDockerProcessConnectionData extends AbstractDockerProcessConnectionData implements PyRemoteProcessConnectionData {
  public PyBaseDockerProcessConnectionData(@NotNull PyRemoteSdkAdditionalDataBase commonCredentials) {
    super(commonCredentials);
  }

  public @NotNull PyRemoteSocketToLocalHostProvider getPyRemoteSocketToLocalHostProvider() throws RemoteSdkException {
    boolean unixSocket;
    try {
      unixSocket = DockerEngineUtil.isUnixSocket(getAccount());
    }
    catch (IllegalStateException e) {
      // The engine check reports an unusable account with IllegalStateException, which is
      // rewrapped so that callers only need to handle RemoteSdkException.
      throw new RemoteSdkException(e.getMessage(), e);
    }
    if (unixSocket) {
      // With a Unix socket, Mac uses the fixed Docker host name, while other systems ask for the
      // gateway of the Docker network interface.
      return SystemInfo.isMac
             ? DockerSocketToLocalHostProvider.forDockerForMac()
             : DockerNetworkInterfaceGatewayProvider.newDockerNetworkInterfaceProvider();
    }
    else {
      // Every connection that does not use a Unix socket is treated as the VirtualBox case, with
      // its fixed VM address.
      return DockerSocketToLocalHostProvider.forVirtualBox();
    }
  }
}

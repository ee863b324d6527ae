/*
 * Lets a process in a container reach a port on the local host by returning a named host network
 * interface's address paired with that same port. The factory fixes the interface name to docker0.
 * getRemoteSocket looks the interface up on each call and picks one of its addresses, turning a
 * missing interface, an empty address list or a socket error into RemoteSdkException. close holds
 * nothing to release.
 */
package com.intellij.python.docker;

import com.intellij.openapi.util.Pair;
import com.intellij.remote.RemoteSdkException;
import com.jetbrains.python.remote.PyRemoteSocketToLocalHostProvider;

import java.io.IOException;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;

import org.jetbrains.annotations.NotNull;

public final class DockerNetworkInterfaceGatewayProvider implements PyRemoteSocketToLocalHostProvider {

  @NotNull
  private final String myNetworkInterfaceName;

  private DockerNetworkInterfaceGatewayProvider(@NotNull String name) {
    myNetworkInterfaceName = name;
  }

  @Override
  public void close() throws IOException {
  }

  @NotNull
  @Override
  public Pair<String, Integer> getRemoteSocket(int port) throws RemoteSdkException {
    // the local port is reached through the address of the network interface
    try {
      // getByName returns null when the host has no interface with this name, for example when
      // Docker is not installed locally.
      NetworkInterface docker0 = NetworkInterface.getByName(myNetworkInterfaceName);
      if (docker0 == null) {
        throw new RemoteSdkException(PyDockerBundle.message("could.not.find.network.interface", myNetworkInterfaceName));
      }
      String interfaceHostAddress = getInterfaceHostAddress(docker0.getInterfaceAddresses());
      // The port is passed through unchanged, so a request for 5678 yields the interface address
      // paired with 5678.
      return Pair.create(interfaceHostAddress, port);
    }
    catch (SocketException e) {
      throw new RemoteSdkException(e.getMessage(), e);
    }
  }

  @NotNull
  private String getInterfaceHostAddress(@NotNull Iterable<InterfaceAddress> addresses) throws RemoteSdkException {
    // Remembers the last address seen, as a fallback when no address has a broadcast address.
    String candidateAddress = null;
    for (InterfaceAddress address: addresses) {
      // Java reports no broadcast address for IPv6, so an address with one (an IPv4 address) is
      // returned immediately and preferred.
      if (address.getBroadcast() != null) {
        //noinspection ConstantConditions
        return address.getAddress().getHostAddress();
      }
      candidateAddress = address.getAddress().getHostAddress();
    }
    // Reached only when the interface has no addresses at all.
    if (candidateAddress == null) {
      throw new RemoteSdkException(PyDockerBundle.message("no.interface.addresses.for.network.interface", myNetworkInterfaceName));
    }
    return candidateAddress;
  }

  public static DockerNetworkInterfaceGatewayProvider newDockerNetworkInterfaceProvider() {
    return new DockerNetworkInterfaceGatewayProvider("docker0");
  }
}

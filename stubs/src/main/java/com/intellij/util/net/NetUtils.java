// Stand-in for the host IDE's API (not rebuilt): network helpers.
package com.intellij.util.net;

import java.net.InetAddress;
import java.net.UnknownHostException;

public final class NetUtils {
  private NetUtils() {
  }

  public static boolean isLocalhost(String host) {
    if (host == null) return false;
    if (host.equals("localhost")) return true;
    try {
      InetAddress address = InetAddress.getByName(host);
      return address.isLoopbackAddress() || address.isAnyLocalAddress();
    }
    catch (UnknownHostException e) {
      return false;
    }
  }

  /** A port no socket listens on now (the system picks it). */
  public static int findAvailableSocketPort() throws java.io.IOException {
    try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) { return socket.getLocalPort(); }
  }
}

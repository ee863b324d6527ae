// Stand-in for the Python plug-in (host, not rebuilt): what a remote run asks of its process (keys on the command line).
package com.jetbrains.python.run;

public final class PyRemoteProcessStarter {
  private PyRemoteProcessStarter() { }
  /** A helper process (skeletons, packaging…) rather than the user's run: plain options. */
  public static final com.intellij.openapi.util.Key<Boolean> RUN_AS_AUXILIARY_PROCESS = com.intellij.openapi.util.Key.create("RUN_AS_AUXILIARY_PROCESS");
  public static final com.intellij.openapi.util.Key<Boolean> OPEN_FOR_INCOMING_CONNECTION = com.intellij.openapi.util.Key.create("OPEN_FOR_INCOMING_CONNECTION");
  public static final com.intellij.openapi.util.Key<com.google.common.net.HostAndPort> WEB_SERVER_HOST_AND_PORT = com.intellij.openapi.util.Key.create("WEB_SERVER_HOST_AND_PORT");
}

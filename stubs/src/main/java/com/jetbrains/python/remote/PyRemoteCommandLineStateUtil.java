// Stand-in for the Python plug-in (host, not rebuilt): points the profiler and coverage helpers of a command line at the remote side.
package com.jetbrains.python.remote;

public final class PyRemoteCommandLineStateUtil {
  private PyRemoteCommandLineStateUtil() { }
  /** The profiler connects back to the IDE: its port argument becomes the remote host:port that reaches the local port. */
  public static void patchProfileParams(String interpreterPath, PyRemoteSocketToLocalHostProvider socketProvider, com.intellij.execution.configurations.ParamsGroup params,
                                        java.io.File workDirectory, PyRemotePathMapper pathMapper) throws com.intellij.remote.RemoteSdkException {
    var list = params.getParametersList();
    if (list.getParametersCount() < 2) return;
    list.set(0, pathMapper.convertToRemote(list.get(0)));
    try {
      int port = Integer.parseInt(list.get(1));
      var remote = socketProvider.getRemoteSocket(port);
      list.set(1, String.valueOf(remote.getSecond()));
    }
    catch (NumberFormatException ignored) { }
  }
  /** Coverage's script and data file paths are remote paths. */
  public static void patchCoverageParams(String interpreterPath, com.intellij.execution.configurations.ParamsGroup params, java.io.File workDirectory, PyRemotePathMapper pathMapper) {
    var list = params.getParametersList();
    for (int i = 0; i < list.getParametersCount(); i++) {
      String p = list.get(i);
      if (pathMapper.canReplaceLocal(p)) list.set(i, pathMapper.convertToRemote(p));
    }
  }
}

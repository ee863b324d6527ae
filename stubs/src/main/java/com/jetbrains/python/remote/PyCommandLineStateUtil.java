// Stand-in for the Python plug-in (host, not rebuilt): maps the local paths of a Python command line to the remote side.
package com.jetbrains.python.remote;

public final class PyCommandLineStateUtil {
  private PyCommandLineStateUtil() { }
  public static void remap(com.intellij.remote.RemoteSdkPropertiesPaths data, com.intellij.execution.configurations.GeneralCommandLine commandLine, com.intellij.util.PathMapper pathMapper) {
    remap(data.getInterpreterPath(), commandLine, pathMapper);
  }
  /** Every parameter (of every group) that is a mapped local path becomes its remote path. */
  public static void remap(String interpreterPath, com.intellij.execution.configurations.GeneralCommandLine commandLine, com.intellij.util.PathMapper pathMapper) {
    remapList(commandLine.getParametersList(), pathMapper);
    for (var group : commandLine.getParametersList().getParamsGroups()) remapList(group.getParametersList(), pathMapper);
  }
  private static void remapList(com.intellij.execution.configurations.ParametersList list, com.intellij.util.PathMapper pathMapper) {
    for (int i = 0; i < list.getParametersCount(); i++) {
      String p = list.get(i);
      String r = pathMapper.convertToRemote(p);
      if (!r.equals(p)) list.set(i, r);
    }
  }
}

// Stand-in for the Python plug-in (host, not rebuilt): remote interpreters.
package com.jetbrains.python.remote;

import com.intellij.openapi.util.Key;
import com.intellij.util.PathMappingSettings;

public final class PythonRemoteInterpreterManager {
  public static final Key<PathMappingSettings> ADDITIONAL_MAPPINGS = Key.create("ADDITIONAL_MAPPINGS");

  private PythonRemoteInterpreterManager() {
  }

  /** The helper scripts are not on the remote host yet. */
  public static class PyHelpersNotReadyException extends RuntimeException {
    public PyHelpersNotReadyException(Throwable cause) { super(cause); }
  }

  /** Python's -u (unbuffered output) among the interpreter options. */
  public static void addUnbuffered(com.intellij.execution.configurations.ParamsGroup exeGroup) {
    if (!exeGroup.getParameters().contains("-u")) exeGroup.addParameter("-u");
  }

  /** The interpreter's own mappings (helpers, those of the registered path-mapping providers that accept it, the SDK's path mappings)
   *  added to the given ones. */
  public static PyRemotePathMapper appendBasicMappings(com.intellij.openapi.project.Project project, PyRemotePathMapper pathMapper, PyRemoteSdkAdditionalDataBase data) {
    PyRemotePathMapper result = pathMapper == null ? new PyRemotePathMapper() : pathMapper;
    addHelpersMapping(data, result);
    if (project != null) {
      for (com.intellij.remote.PathMappingProvider provider : com.intellij.remote.PathMappingProvider.getSuitableMappingProviders(data)) {
        result.addAll(provider.getPathMappingSettings(project, data).getPathMappings(), PyRemotePathMapper.PyPathMappingType.REPLICATED_FOLDER);
      }
    }
    for (PathMappingSettings.PathMapping m : data.getPathMappings().getPathMappings()) result.addMapping(m.getLocalRoot(), m.getRemoteRoot(), PyRemotePathMapper.PyPathMappingType.USER_DEFINED);
    return result;
  }

  public static void addHelpersMapping(com.intellij.remote.RemoteSdkPropertiesPaths data, PyRemotePathMapper pathMapper) {
    if (data.getHelpersPath() != null) {
      pathMapper.addMapping(com.intellij.python.community.helpersLocator.PythonHelpersLocator.getHelpersRoot().toString(), data.getHelpersPath(), PyRemotePathMapper.PyPathMappingType.HELPERS);
    }
  }

  public static String toSystemDependent(String path, boolean isWin) { return isWin ? path.replace('/', '\\') : path.replace('\\', '/'); }
}

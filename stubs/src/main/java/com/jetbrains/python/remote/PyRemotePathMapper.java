// Stand-in for the Python plug-in (host, not rebuilt): path mappings of a remote interpreter, by kind.
package com.jetbrains.python.remote;

import com.intellij.util.PathMappingSettings;

public class PyRemotePathMapper extends PathMappingSettings {
  public enum PyPathMappingType { USER_DEFINED, REPLICATED_FOLDER, SYS_PATH, SKELETONS, HELPERS }

  /**
   * The kind is dropped here, unlike the plug-in, which keeps mappings grouped by kind.
   */
  public void addMapping(String local, String remote, PyPathMappingType type) { addMapping(local, remote); }
  public void addAll(java.util.Collection<PathMapping> mappings, PyPathMappingType type) { for (PathMapping m : mappings) addMapping(m.getLocalRoot(), m.getRemoteRoot(), type); }
  public static PyRemotePathMapper fromSettings(PathMappingSettings settings, PyPathMappingType type) {
    PyRemotePathMapper mapper = new PyRemotePathMapper();
    mapper.addAll(settings.getPathMappings(), type);
    return mapper;
  }
}

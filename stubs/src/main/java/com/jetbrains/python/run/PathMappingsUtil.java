// Stand-in for the Python plug-in (host, not rebuilt): path mappings of a process running elsewhere, and of a prepared target (the local machine's map
// nothing but its download folders onto themselves).
package com.jetbrains.python.run;

import com.intellij.execution.target.TargetEnvironment;
import com.intellij.util.PathMappingSettings;

public final class PathMappingsUtil {
  /** Where a process that runs elsewhere (a remote or container interpreter) keeps its path mapper. */
  public static final com.intellij.openapi.util.Key<com.intellij.util.PathMapper> PATH_MAPPER = com.intellij.openapi.util.Key.create("PATH_MAPPER");

  /** The process's path mapper; null for a local process, whose paths are local. */
  public static com.intellij.util.PathMapper guessPathMapper(com.intellij.execution.process.ProcessHandler processHandler) {
    return processHandler.getUserData(PATH_MAPPER);
  }

  private PathMappingsUtil() {
  }

  public static PathMappingSettings collectAllPathMappings(TargetEnvironment environment) {
    PathMappingSettings settings = new PathMappingSettings();
    environment.getDownloadVolumes().values().forEach(v -> settings.addMapping(v.getLocalRoot().toString(), v.getTargetRoot()));
    return settings;
  }
}

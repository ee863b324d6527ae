// Stand-in for the Python plug-in (host, not rebuilt): path mappings of a process running elsewhere.
package com.jetbrains.python.run;

import com.intellij.execution.process.ProcessHandler;
import com.intellij.openapi.util.Key;
import com.intellij.util.PathMapper;
import com.intellij.execution.target.TargetEnvironment;
import com.intellij.util.PathMappingSettings;

public final class PathMappingsUtil {
  /** Where a process that runs elsewhere (a remote or container interpreter) keeps its path mapper. */
  public static final Key<PathMapper> PATH_MAPPER = Key.create("PATH_MAPPER");

  private PathMappingsUtil() {
  }

  /** The process's path mapper; null for a local process, whose paths are local. */
  public static PathMapper guessPathMapper(ProcessHandler processHandler) { return processHandler.getUserData(PATH_MAPPER); }

  public static PathMappingSettings collectAllPathMappings(TargetEnvironment environment) {
    PathMappingSettings settings = new PathMappingSettings();
    environment.getDownloadVolumes().values().forEach(v -> settings.addMapping(v.getLocalRoot().toString(), v.getTargetRoot()));
    return settings;
  }
}

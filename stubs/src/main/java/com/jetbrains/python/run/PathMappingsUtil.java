// Stand-in for the Python plug-in (host, not rebuilt): the path mappings of a prepared target (the local machine's map nothing but its download folders onto themselves).
package com.jetbrains.python.run;

import com.intellij.execution.target.TargetEnvironment;
import com.intellij.util.PathMappingSettings;

public final class PathMappingsUtil {
  private PathMappingsUtil() {
  }

  public static PathMappingSettings collectAllPathMappings(TargetEnvironment environment) {
    PathMappingSettings settings = new PathMappingSettings();
    environment.getDownloadVolumes().values().forEach(v -> settings.addMapping(v.getLocalRoot().toString(), v.getTargetRoot()));
    return settings;
  }
}

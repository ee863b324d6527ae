// Stand-in for the host IDE's API (not rebuilt): values computed once the target is prepared.
package com.intellij.execution.target.value;

import com.intellij.execution.target.TargetEnvironment;

import java.nio.file.Path;
import java.util.function.Function;

public final class TargetEnvironmentFunctions {
  private TargetEnvironmentFunctions() {
  }

  public static Function<TargetEnvironment, String> constant(String value) { return env -> value; }

  /** The local path as seen on the target: under an upload root, in its target folder; else the same path. */
  public static Function<TargetEnvironment, String> targetPath(Path localPath) {
    return env -> {
      Path path = localPath.toAbsolutePath();
      for (TargetEnvironment.UploadRoot root : env.getRequest().getUploadVolumes()) {
        if (!path.startsWith(root.getLocalRootPath())) continue;
        String rest = root.getLocalRootPath().relativize(path).toString();
        return rest.isEmpty() ? root.getTargetRootPathString() : root.getTargetRootPathString() + "/" + rest;
      }
      // A path outside every upload root comes back unchanged in this stub; the platform throws
      // instead.
      return path.toString();
    };
  }

  public static Function<TargetEnvironment, String> getTargetDownloadPath(TargetEnvironment.DownloadRoot root) {
    return env -> {
      TargetEnvironment.DownloadableVolume volume = env.getDownloadVolumes().get(root);
      if (volume == null) throw new IllegalStateException("no download volume for " + root.getLocalRootPath());
      return volume.getTargetRoot();
    };
  }

  public static Function<TargetEnvironment, String> getRelativeTargetPath(Function<TargetEnvironment, String> parent, String relativePath) {
    return env -> Path.of(parent.apply(env)).resolve(relativePath).toString();
  }

  public static Function<TargetEnvironment, com.intellij.execution.target.HostPort> getTargetEnvironmentValue(TargetEnvironment.LocalPortBinding binding) {
    return environment -> environment.resolveLocalPortBinding(binding);
  }
}

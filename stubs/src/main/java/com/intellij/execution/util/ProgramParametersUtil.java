// Stand-in for the host IDE's API (not rebuilt): run configurations and their execution.
package com.intellij.execution.util;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import org.jetbrains.annotations.Nullable;

public final class ProgramParametersUtil {
  private ProgramParametersUtil() {
  }

  /** Expands $PROJECT_DIR$, $USER_HOME$ and a leading ~. */
  public static String expandPathAndMacros(@Nullable String path, @Nullable Module module, @Nullable Project project) {
    // The module argument is ignored here, while the platform also expands the module's path
    // macros.
    if (path == null) return null;
    String home = System.getProperty("user.home");
    if (path.equals("~") || path.startsWith("~/")) path = home + path.substring(1);
    path = path.replace("$USER_HOME$", home);
    if (project != null && project.getBasePath() != null) path = path.replace("$PROJECT_DIR$", project.getBasePath());
    return path;
  }
}

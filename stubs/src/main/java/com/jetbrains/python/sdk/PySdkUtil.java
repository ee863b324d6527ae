// Stand-in for the Python plug-in (host, not rebuilt): interpreter facts (the language level asked of the interpreter once).
package com.jetbrains.python.sdk;

import com.intellij.openapi.projectRoots.Sdk;
import com.jetbrains.python.psi.LanguageLevel;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PySdkUtil {
  private static final Map<String, LanguageLevel> ourLevels = new ConcurrentHashMap<>();

  private PySdkUtil() {
  }

  /**
   * This stub runs the interpreter once per home path and caches the answer; the Python plug-in
   * takes the level from the SDK's version string instead.
   */
  public static LanguageLevel getLanguageLevelForSdk(Sdk sdk) {
    if (sdk == null || sdk.getHomePath() == null) return LanguageLevel.getDefault();
    return ourLevels.computeIfAbsent(sdk.getHomePath(), home -> {
      try {
        Process p = new ProcessBuilder(home, "-c", "import sys; print('%d%d' % sys.version_info[:2])").start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8).strip();
        p.waitFor();
        return LanguageLevel.valueOf("PYTHON" + out);
      }
      catch (Exception e) {
        return LanguageLevel.getDefault();
      }
    });
  }
}

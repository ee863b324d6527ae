// Stand-in for the Python plug-in (host, not rebuilt): package management checks.
package com.jetbrains.python.packaging;

import com.intellij.openapi.projectRoots.Sdk;

public final class PyPackageUtil {
  private PyPackageUtil() {
  }

  /** Packages can be managed for a local interpreter. */
  public static boolean packageManagementEnabled(Sdk sdk, boolean newUi, boolean calledFromInspection) {
    return sdk != null && sdk.getSdkAdditionalData() == null;
  }

  /** The requirements listed in requirements.txt at the module's content root; null when there is no such file. */
  public static java.util.List<PyRequirement> getRequirementsFromTxt(com.intellij.openapi.module.Module module) {
    java.nio.file.Path root = com.intellij.openapi.module.ModuleManager.contentRoot(module);
    java.nio.file.Path file = root == null ? null : root.resolve("requirements.txt");
    if (file == null || !java.nio.file.Files.isRegularFile(file)) return null;
    java.util.List<PyRequirement> result = new java.util.ArrayList<>();
    try {
      for (String line : java.nio.file.Files.readAllLines(file)) {
        String l = line.replaceAll("#.*", "").strip();
        // This stub skips option lines such as -r includes, unlike the plug-in's requirements
        // parser, which follows them.
        if (l.isEmpty() || l.startsWith("-")) continue;
        var m = java.util.regex.Pattern.compile("([A-Za-z0-9][A-Za-z0-9._-]*)(\\[[^]]*])?\\s*(.*)").matcher(l);
        if (m.matches()) result.add(new PyRequirement(m.group(1), m.group(3).isBlank() ? null : m.group(3).strip()));
      }
    }
    catch (java.io.IOException e) {
      return null;
    }
    return result;
  }
}

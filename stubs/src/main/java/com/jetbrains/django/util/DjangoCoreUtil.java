// Stand-in for the Django plug-in (host, not rebuilt): core Django helpers.
package com.jetbrains.django.util;

import com.intellij.openapi.fileTypes.LanguageFileType;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;

import java.nio.file.Files;
import java.nio.file.Path;

public final class DjangoCoreUtil {
  private DjangoCoreUtil() {
  }

  public static boolean isJavaScriptFileType(LanguageFileType fileType) {
    String id = fileType.getLanguage().getID();
    return id.equals("JavaScript") || id.equals("ECMAScript 6") || id.equals("TypeScript");
  }

  /** The module's Django settings module: the DJANGO_SETTINGS_MODULE that manage.py sets, else "settings". */
  public static String getSettingsModule(Module module) {
    Path root = ModuleManager.contentRoot(module);
    Path manage = root == null ? null : root.resolve("manage.py");
    if (manage != null && Files.isRegularFile(manage)) {
      try {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("DJANGO_SETTINGS_MODULE['\"]\\s*,\\s*['\"]([\\w.]+)['\"]").matcher(Files.readString(manage));
        if (m.find()) return m.group(1);
      }
      catch (java.io.IOException ignored) {
      }
    }
    return "settings";
  }
}

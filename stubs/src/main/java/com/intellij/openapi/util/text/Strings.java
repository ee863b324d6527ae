// Stand-in for the host IDE's API (not rebuilt): string helpers.
package com.intellij.openapi.util.text;

import org.jetbrains.annotations.NotNull;

public final class Strings {
  private Strings() {
  }

  public static @NotNull String escapeXmlEntities(@NotNull String text) {
    return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
  }

  public static @NotNull String repeat(@NotNull String s, int count) {
    return s.repeat(Math.max(0, count));
  }
}

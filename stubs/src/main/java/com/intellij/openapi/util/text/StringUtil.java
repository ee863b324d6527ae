// Stand-in for the host IDE's API (not rebuilt): string helpers.
package com.intellij.openapi.util.text;

import org.jetbrains.annotations.NotNull;

public class StringUtil {
  /** Escapes backslashes, quotes and control characters as a Java or Python string literal needs. */
  public static @NotNull String escapeStringCharacters(@NotNull String s) {
    StringBuilder b = new StringBuilder(s.length());
    for (char c : s.toCharArray()) {
      switch (c) {
        case '\\' -> b.append("\\\\");
        case '"' -> b.append("\\\"");
        case '\'' -> b.append("\\'");
        case '\n' -> b.append("\\n");
        case '\r' -> b.append("\\r");
        case '\t' -> b.append("\\t");
        case '\b' -> b.append("\\b");
        case '\f' -> b.append("\\f");
        default -> {
          if (c < 0x20) b.append(String.format("\\u%04x", (int)c));
          else b.append(c);
        }
      }
    }
    return b.toString();
  }

  /** The text, or its first and last halves of {@code maxLength} joined by an ellipsis when it is longer. */
  public static @NotNull String firstLast(@NotNull String text, int maxLength) {
    if (text.length() <= maxLength) return text;
    int half = maxLength / 2;
    return text.substring(0, half) + "…" + text.substring(text.length() - (maxLength - half - 1));
  }
}

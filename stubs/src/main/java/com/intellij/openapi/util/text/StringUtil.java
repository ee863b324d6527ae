// Stand-in for the host IDE's API (not rebuilt): string helpers.
package com.intellij.openapi.util.text;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class StringUtil {
  public static @NotNull String join(String @NotNull [] strings, @NotNull String separator) { return String.join(separator, strings); }

  /** A duration such as "1 m 5 s 30 ms". */
  public static @NotNull String formatDuration(long millis) {
    long m = millis / 60000, s = millis / 1000 % 60, ms = millis % 1000;
    StringBuilder sb = new StringBuilder();
    if (m > 0) sb.append(m).append(" m ");
    if (s > 0 || m > 0) sb.append(s).append(" s ");
    return sb.append(ms).append(" ms").toString();
  }

  public static @NotNull String join(@NotNull java.util.Collection<String> strings, @NotNull String separator) {
    return String.join(separator, strings);
  }

  /** Escapes backslashes, quotes and control characters as a Java or Python string literal needs. */
  public static @NotNull String escapeStringCharacters(@NotNull String s) {
    StringBuilder b = new StringBuilder(s.length());
    for (char c : s.toCharArray()) {
      switch (c) {
        case '\\' -> b.append("\\\\");
        case '"' -> b.append("\\\"");
        // The single quote is escaped here too; the IDE's one-argument escapeStringCharacters
        // escapes only the double quote among quote characters.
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
  public static int compare(@Nullable String s1, @Nullable String s2, boolean ignoreCase) {
    if (s1 == null || s2 == null) return s1 == s2 ? 0 : s1 == null ? -1 : 1;
    return ignoreCase ? s1.compareToIgnoreCase(s2) : s1.compareTo(s2);
  }

  /** The text cut in the middle to at most maxLength characters, keeping suffixLength characters at its end. */
  public static @NotNull String shortenTextWithEllipsis(@NotNull String text, int maxLength, int suffixLength, boolean useEllipsisSymbol) {
    if (text.length() <= maxLength) return text;
    String ellipsis = useEllipsisSymbol ? "\u2026" : "...";
    int prefix = Math.max(0, maxLength - suffixLength - ellipsis.length());
    return text.substring(0, prefix) + ellipsis + text.substring(text.length() - Math.min(suffixLength, text.length() - prefix));
  }

  public static @NotNull String firstLast(@NotNull String text, int maxLength) {
    if (text.length() <= maxLength) return text;
    int half = maxLength / 2;
    return text.substring(0, half) + "…" + text.substring(text.length() - (maxLength - half - 1));
  }

  public static boolean isEmpty(String s) { return s == null || s.isEmpty(); }
  public static boolean isNotEmpty(String s) { return !isEmpty(s); }
  public static boolean isEmptyOrSpaces(String s) { return s == null || s.isBlank(); }
  public static String notNullize(String s) { return s == null ? "" : s; }
  public static String nullize(String s) { return isEmpty(s) ? null : s; }
  public static String trimStart(String s, String prefix) { return s.startsWith(prefix) ? s.substring(prefix.length()) : s; }
  public static String trimEnd(String s, String suffix) { return s.endsWith(suffix) ? s.substring(0, s.length() - suffix.length()) : s; }
  /** A size in bytes as people read it: "0 B", "1.5 kB", "12.3 MB". */
  public static String formatFileSize(long fileSize) {
    String[] units = {"B", "kB", "MB", "GB", "TB", "PB", "EB"};
    if (fileSize < 1000) return fileSize + " " + units[0];
    double v = fileSize;
    int u = 0;
    while (v >= 1000 && u < units.length - 1) { v /= 1000; u++; }
    String s = v >= 100 ? String.valueOf(Math.round(v)) : String.format(java.util.Locale.ROOT, "%.1f", v).replaceAll("\\.0$", "");
    return s + " " + units[u];
  }
  public static String toLowerCase(String s) { return s == null ? null : s.toLowerCase(java.util.Locale.ROOT); }
  /** The text with a backslash before each occurrence of the character. */
  public static String escapeChar(String str, char character) { return str.replace(String.valueOf(character), "\\" + character); }
  public static String capitalize(String s) { return s.isEmpty() ? s : Character.toUpperCase(s.charAt(0)) + s.substring(1); }
  public static String toUpperCase(String s) { return s == null ? null : s.toUpperCase(java.util.Locale.ROOT); }
  /** The text with a backslash before each of the characters. */
  public static String escapeChars(String str, char... chars) {
    StringBuilder sb = new StringBuilder();
    for (char c : str.toCharArray()) {
      for (char e : chars) if (c == e) { sb.append('\\'); break; }
      sb.append(c);
    }
    return sb.toString();
  }
  /** A function that puts a backslash before backslashes (when asked) and before each of the additional characters. */
  public static com.intellij.util.Function<String, String> escaper(boolean escapeSlash, String additionalChars) {
    char[] chars = ((escapeSlash ? "\\" : "") + (additionalChars == null ? "" : additionalChars)).toCharArray();
    // Only backslashes and the listed characters get a backslash here; the IDE's escaper also
    // turns control characters such as newline into escapes, as escapeStringCharacters does.
    return s -> escapeChars(s, chars);
  }
  public static boolean endsWith(CharSequence text, String suffix) { return text.toString().endsWith(suffix); }
  public static boolean isQuotedString(String s) { return s.length() > 1 && (s.charAt(0) == '"' || s.charAt(0) == '\'') && s.charAt(s.length() - 1) == s.charAt(0); }
  public static String escapeQuotes(String s) { return s.replace("\"", "\\\""); }
  public static String unquoteString(String s) { return isQuotedString(s) ? s.substring(1, s.length() - 1) : s; }

  /** Equal texts; two nulls are equal. */
  public static boolean equals(String s1, String s2) { return java.util.Objects.equals(s1, s2); }
  public static boolean equals(CharSequence a, CharSequence b) { return a == null ? b == null : b != null && a.toString().contentEquals(b); }
}

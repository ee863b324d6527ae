// Stand-in for the host IDE's API (not rebuilt): patterns of strings.
package com.intellij.patterns;

import org.jetbrains.annotations.NotNull;

public class StringPattern extends ObjectPattern<String, StringPattern> {
  public StringPattern() { super(String.class); }
  public @NotNull StringPattern startsWith(@NotNull String s) { return with("startsWith", (t, c) -> t.startsWith(s)); }
  public @NotNull StringPattern endsWith(@NotNull String s) { return with("endsWith", (t, c) -> t.endsWith(s)); }
  public @NotNull StringPattern contains(@NotNull String s) { return with("contains", (t, c) -> t.contains(s)); }
  public @NotNull StringPattern matches(@NotNull String regexp) { return with("matches", (t, c) -> t.matches(regexp)); }
}

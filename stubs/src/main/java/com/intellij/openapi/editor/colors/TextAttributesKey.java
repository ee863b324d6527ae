// Stand-in for the host IDE's API (not rebuilt): named keys of text attributes (one instance per name).
package com.intellij.openapi.editor.colors;

import org.jetbrains.annotations.NotNull;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Interns keys by name in a shared concurrent map, so each name yields one instance; a fallback
 * sticks once a non-null one is given, and later fallbacks are ignored.
 */
public final class TextAttributesKey implements Comparable<TextAttributesKey> {
  private static final ConcurrentHashMap<String, TextAttributesKey> ourKeys = new ConcurrentHashMap<>();
  public static final TextAttributesKey[] EMPTY_ARRAY = new TextAttributesKey[0];
  private final String myName;
  private TextAttributesKey myFallback;

  private TextAttributesKey(@NotNull String name) {
    myName = name;
  }

  public static @NotNull TextAttributesKey createTextAttributesKey(@NotNull String name, TextAttributesKey fallback) {
    TextAttributesKey key = createTextAttributesKey(name);
    if (key.myFallback == null) key.myFallback = fallback;
    return key;
  }

  public TextAttributesKey getFallbackAttributeKey() {
    return myFallback;
  }

  public static @NotNull TextAttributesKey createTextAttributesKey(@NotNull String name) {
    return ourKeys.computeIfAbsent(name, TextAttributesKey::new);
  }

  public static @NotNull TextAttributesKey find(@NotNull String name) {
    return createTextAttributesKey(name);
  }

  public @NotNull String getExternalName() {
    return myName;
  }

  @Override
  public int compareTo(@NotNull TextAttributesKey o) {
    return myName.compareTo(o.myName);
  }

  @Override
  public String toString() {
    return myName;
  }
}

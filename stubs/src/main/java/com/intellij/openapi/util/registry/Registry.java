// Stand-in for the host IDE's API (not rebuilt): registry values; defaults come from <registryKey> in plugin.xml, a system property overrides.
package com.intellij.openapi.util.registry;

import org.jetbrains.annotations.NotNull;
import standin.PluginRegistry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Registry {
  private static final Map<String, RegistryValue> VALUES = new ConcurrentHashMap<>();

  private Registry() {
  }

  public static @NotNull RegistryValue get(@NotNull String key) {
    return VALUES.computeIfAbsent(key, k -> new RegistryValue(k, PluginRegistry.get().registryDefault(k)));
  }

  public static boolean is(@NotNull String key) {
    return get(key).asBoolean();
  }

  public static boolean is(@NotNull String key, boolean defaultValue) {
    RegistryValue v = get(key);
    return v.asString() == null ? defaultValue : v.asBoolean();
  }

  public static int intValue(@NotNull String key) {
    return get(key).asInteger();
  }

  public static int intValue(@NotNull String key, int defaultValue) {
    RegistryValue v = get(key);
    if (v.asString() == null) return defaultValue;
    try {
      return v.asInteger();
    }
    catch (NumberFormatException e) {
      return defaultValue;
    }
  }

  public static double doubleValue(@NotNull String key) {
    return get(key).asDouble();
  }

  public static @NotNull String stringValue(@NotNull String key) {
    String s = get(key).asString();
    if (s == null) throw new java.util.MissingResourceException("Registry key " + key + " is not defined", Registry.class.getName(), key);
    return s;
  }
}

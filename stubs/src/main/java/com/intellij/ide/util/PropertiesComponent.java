// Stand-in for the host IDE's API (not rebuilt): simple persisted name/value settings (kept in memory for the session).
package com.intellij.ide.util;

import com.intellij.openapi.project.Project;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PropertiesComponent {
  private static final PropertiesComponent APP = new PropertiesComponent();
  private static final Map<Project, PropertiesComponent> ourProjects = new ConcurrentHashMap<>();
  private final Map<String, String> myValues = new ConcurrentHashMap<>();

  public static @NotNull PropertiesComponent getInstance() { return APP; }

  public static @NotNull PropertiesComponent getInstance(@NotNull Project project) { return ourProjects.computeIfAbsent(project, p -> new PropertiesComponent()); }

  public @Nullable String getValue(@NotNull String name) { return myValues.get(name); }

  public @NotNull String getValue(@NotNull String name, @NotNull String defaultValue) { return myValues.getOrDefault(name, defaultValue); }

  public boolean getBoolean(@NotNull String name, boolean defaultValue) {
    String v = myValues.get(name);
    return v == null ? defaultValue : Boolean.parseBoolean(v);
  }

  public boolean getBoolean(@NotNull String name) { return getBoolean(name, false); }

  public int getInt(@NotNull String name, int defaultValue) {
    String v = myValues.get(name);
    // A stored value that is not a whole number throws NumberFormatException here, whereas the
    // IDE's getInt falls back to the default.
    return v == null ? defaultValue : Integer.parseInt(v);
  }

  public boolean isValueSet(@NotNull String name) { return myValues.containsKey(name); }

  public void setValue(@NotNull String name, @Nullable String value) { if (value == null) myValues.remove(name); else myValues.put(name, value); }

  /** Stores the value; the default is not stored (it is what getBoolean answers without one). */
  public void setValue(@NotNull String name, boolean value, boolean defaultValue) {
    if (value == defaultValue) myValues.remove(name); else myValues.put(name, String.valueOf(value));
  }

  public void setValue(@NotNull String name, boolean value) { myValues.put(name, String.valueOf(value)); }

  public void setValue(@NotNull String name, int value, int defaultValue) {
    if (value == defaultValue) myValues.remove(name); else myValues.put(name, String.valueOf(value));
  }

  public void unsetValue(@NotNull String name) { myValues.remove(name); }
}

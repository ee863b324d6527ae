// Stand-in for the host IDE's API (not rebuilt): registry values.
package com.intellij.openapi.util.registry;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RegistryValue {
  private final String myKey;
  private volatile String myValue;
  private final java.util.List<RegistryValueListener> myListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

  RegistryValue(@NotNull String key, @Nullable String defaultValue) {
    myKey = key;
    String override = System.getProperty(key);
    myValue = override != null ? override : defaultValue;
  }

  public @NotNull String getKey() {
    return myKey;
  }

  public @Nullable String asString() {
    return myValue;
  }

  public boolean asBoolean() {
    // An unset value reads as false here; the IDE's RegistryValue throws MissingResourceException
    // for a key that has no value.
    return Boolean.parseBoolean(myValue);
  }

  public int asInteger() {
    if (myValue == null) throw new java.util.MissingResourceException("Registry key " + myKey + " is not defined", Registry.class.getName(), myKey);
    return Integer.parseInt(myValue.trim());
  }

  public double asDouble() {
    if (myValue == null) throw new java.util.MissingResourceException("Registry key " + myKey + " is not defined", Registry.class.getName(), myKey);
    return Double.parseDouble(myValue.trim());
  }

  public void setValue(String value) {
    for (RegistryValueListener l : myListeners) l.beforeValueChanged(this);
    myValue = value;
    for (RegistryValueListener l : myListeners) l.afterValueChanged(this);
  }

  /** Tells [listener] of each change until [parentDisposable] is disposed. */
  public void addListener(@NotNull RegistryValueListener listener, @NotNull com.intellij.openapi.Disposable parentDisposable) {
    myListeners.add(listener);
    com.intellij.openapi.util.Disposer.register(parentDisposable, () -> myListeners.remove(listener));
  }

  public void setValue(boolean value) {
    setValue(String.valueOf(value));
  }

  public void setValue(int value) {
    setValue(String.valueOf(value));
  }

  @Override
  public String toString() {
    return myKey + "=" + myValue;
  }

  /** The value as a colour ("r,g,b" or "#rrggbb"), or [defaultValue] when unset or unreadable. */
  public @Nullable java.awt.Color asColor(@Nullable java.awt.Color defaultValue) {
    String v = myValue;
    if (v == null) return defaultValue;
    try {
      v = v.trim();
      if (v.startsWith("#")) return new java.awt.Color(Integer.parseInt(v.substring(1), 16));
      String[] parts = v.split(",");
      return new java.awt.Color(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()), Integer.parseInt(parts[2].trim()));
    }
    catch (RuntimeException e) {
      return defaultValue;
    }
  }
}

// Stand-in for the host IDE's API (not rebuilt): registry values.
package com.intellij.openapi.util.registry;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RegistryValue {
  private final String myKey;
  private volatile String myValue;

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
    myValue = value;
  }

  public void setValue(boolean value) {
    myValue = String.valueOf(value);
  }

  public void setValue(int value) {
    myValue = String.valueOf(value);
  }

  @Override
  public String toString() {
    return myKey + "=" + myValue;
  }
}

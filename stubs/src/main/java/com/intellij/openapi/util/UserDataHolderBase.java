// Stand-in for the host IDE's API (not rebuilt): user data holders.
package com.intellij.openapi.util;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.concurrent.ConcurrentHashMap;

public class UserDataHolderBase implements UserDataHolderEx {
  private static final Object NULL = new Object();
  private final ConcurrentHashMap<Key<?>, Object> myUserData = new ConcurrentHashMap<>();
  private final ConcurrentHashMap<Key<?>, Object> myCopyableUserData = new ConcurrentHashMap<>();

  /** Data that goes with copies of this holder. */
  @SuppressWarnings("unchecked")
  public <T> @Nullable T getCopyableUserData(@NotNull Key<T> key) { return (T)myCopyableUserData.get(key); }

  public <T> void putCopyableUserData(@NotNull Key<T> key, @Nullable T value) {
    if (value == null) myCopyableUserData.remove(key);
    else myCopyableUserData.put(key, value);
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T> @Nullable T getUserData(@NotNull Key<T> key) {
    Object v = myUserData.get(key);
    return v == NULL ? null : (T)v;
  }

  @Override
  public <T> void putUserData(@NotNull Key<T> key, @Nullable T value) {
    if (value == null) myUserData.remove(key);
    else myUserData.put(key, value);
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T> @NotNull T putUserDataIfAbsent(@NotNull Key<T> key, @NotNull T value) {
    return (T)myUserData.computeIfAbsent(key, k -> value);
  }

  @Override
  public <T> boolean replace(@NotNull Key<T> key, @Nullable T oldValue, @Nullable T newValue) {
    synchronized (myUserData) {
      if (getUserData(key) != oldValue) return false;
      putUserData(key, newValue);
      return true;
    }
  }
}

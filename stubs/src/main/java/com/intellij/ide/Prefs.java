// Stand-in for the host IDE's API (not rebuilt): application preferences kept in the user's java.util.prefs store.
package com.intellij.ide;

import java.util.prefs.Preferences;

public final class Prefs {
  private static final Preferences NODE = Preferences.userRoot().node("ideparts");

  private Prefs() {
  }

  public static byte[] getByteArray(String key, byte[] def) { return NODE.getByteArray(key, def); }

  public static long getLong(String key, long def) { return NODE.getLong(key, def); }

  public static void putLong(String key, long value) { NODE.putLong(key, value); }

  public static void remove(String key) { NODE.remove(key); }
}

// Stand-in for the host IDE's API (not rebuilt): screen-reader announcements (the stand-in has no screen reader).
package com.intellij.util.ui.accessibility;

import java.awt.Component;

public final class AccessibleAnnouncerUtil {
  private AccessibleAnnouncerUtil() {
  }

  public static boolean isAnnouncingAvailable() {
    return false;
  }

  public static void announce(Component component, String text, boolean interrupt) {
  }
}

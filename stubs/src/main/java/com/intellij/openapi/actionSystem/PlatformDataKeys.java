// Stand-in for the host IDE's API (not rebuilt): data keys of the platform's UI.
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.wm.StatusBar;

public class PlatformDataKeys extends CommonDataKeys {
  public static final DataKey<StatusBar> STATUS_BAR = DataKey.create("STATUS_BAR");
}

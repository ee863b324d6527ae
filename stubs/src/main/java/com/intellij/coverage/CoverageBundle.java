// Stand-in for the coverage plug-in (host, not rebuilt): its messages.
package com.intellij.coverage;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public final class CoverageBundle {
  private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("messages.CoverageBundle");

  private CoverageBundle() {
  }

  public static String message(String key, Object... params) {
    return MessageFormat.format(BUNDLE.getString(key), params);
  }
}

/*
 * Looks up messages in the messages.PythonLocalizationBundle resource bundle through a single
 * DynamicBundle; message fills in the key's text with the given parameters.
 */
package com.intellij.python.pro.localization;

import com.intellij.DynamicBundle;

/**
 * The messages of the Python localization support (messages/PythonLocalizationBundle.properties).
 */
public final class PythonLocalizationBundle {
  private static final DynamicBundle BUNDLE = new DynamicBundle(PythonLocalizationBundle.class, "messages.PythonLocalizationBundle");

  private PythonLocalizationBundle() {
  }

  public static String message(String key, Object... params) {
    return BUNDLE.getMessage(key, params);
  }
}

/*
 * Looks up the plug-in's localized messages by key through one shared DynamicBundle, formatting
 * them with the given parameters.
 */
package com.intellij.jinja;

import com.intellij.DynamicBundle;

/**
 * The Jinja2 plug-in's messages (messages/Jinja2Bundle.properties).
 */
public final class Jinja2Bundle {
  private static final DynamicBundle BUNDLE = new DynamicBundle(Jinja2Bundle.class, "messages.Jinja2Bundle");

  private Jinja2Bundle() {
  }

  public static String message(String key, Object... params) {
    return BUNDLE.getMessage(key, params);
  }
}

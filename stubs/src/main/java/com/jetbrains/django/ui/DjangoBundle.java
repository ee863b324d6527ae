// Stand-in for the Django plug-in (host, not rebuilt): its messages.
package com.jetbrains.django.ui;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public final class DjangoBundle {
  private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("messages.DjangoBundle");

  private DjangoBundle() {
  }

  public static String message(String key, Object... params) { return MessageFormat.format(BUNDLE.getString(key), params); }
}

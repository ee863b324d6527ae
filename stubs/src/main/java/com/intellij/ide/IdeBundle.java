// Stand-in for the host IDE's API (not rebuilt): the IDE's message bundle (messages/IdeBundle.properties holds the texts the parts ask for; another key stands for itself).
package com.intellij.ide;

import com.intellij.DynamicBundle;

import java.text.MessageFormat;

public final class IdeBundle {
  private static final DynamicBundle INSTANCE = new DynamicBundle(IdeBundle.class, "messages.IdeBundle");

  private IdeBundle() {
  }

  public static String message(String key, Object... params) {
    if (INSTANCE.containsKey(key)) return INSTANCE.getMessage(key, params);
    return params.length == 0 ? key : MessageFormat.format(key, params);
  }
}

// Stand-in for the host IDE's API (not rebuilt): the IDE's message bundle (the host's texts are not here: a key stands for itself).
package com.intellij.ide;

import java.text.MessageFormat;

public final class IdeBundle {
  private IdeBundle() {
  }

  public static String message(String key, Object... params) {
    return params.length == 0 ? key : MessageFormat.format(key, params);
  }
}

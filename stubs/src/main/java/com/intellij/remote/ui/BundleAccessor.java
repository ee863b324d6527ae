// Stand-in for the host IDE's remote SDK UI (not rebuilt): where the remote SDK form finds its texts.
package com.intellij.remote.ui;

public interface BundleAccessor {
  String message(String key, Object... params);
  String messageOrNull(String key, Object... params);
}

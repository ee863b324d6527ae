// Stand-in for the host IDE's remote SDK API (not rebuilt): an exception that offers a fix in its notification.
package com.intellij.remote;

public interface ExceptionFix {
  void apply();
  String getNotificationMessage(String message);
}

// Stand-in for the host IDE's API (not rebuilt): a popup window.
package com.intellij.openapi.ui.popup;

import com.intellij.openapi.Disposable;

public interface JBPopup extends Disposable {
  void cancel();

  boolean isVisible();
}

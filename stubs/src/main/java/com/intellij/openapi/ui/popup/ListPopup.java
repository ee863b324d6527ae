// Stand-in for the host IDE's API (not rebuilt): popups that list choices.
package com.intellij.openapi.ui.popup;

public interface ListPopup extends JBPopup {
  ListPopupStep<?> getListStep();
}

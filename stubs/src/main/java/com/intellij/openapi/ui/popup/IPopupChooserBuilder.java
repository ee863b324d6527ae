// Stand-in for the host IDE's API (not rebuilt): builds a popup to choose items from a list, table or tree.
package com.intellij.openapi.ui.popup;

public interface IPopupChooserBuilder<T> {
  JBPopup createPopup();
}

// Stand-in for the host IDE's API (not rebuilt): one step of a list popup.
package com.intellij.openapi.ui.popup;

import java.util.List;

public interface PopupStep<T> {
  PopupStep FINAL_CHOICE = null;
  String getTitle();
  PopupStep<?> onChosen(T selectedValue, boolean finalChoice);
  default boolean hasSubstep(T selectedValue) { return false; }
  default void canceled() { }
}

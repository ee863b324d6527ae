// Stand-in for the host IDE's API (not rebuilt): a list popup's step: its values, texts and icons.
package com.intellij.openapi.ui.popup;

import javax.swing.Icon;
import java.util.List;

public interface ListPopupStep<T> extends PopupStep<T> {
  List<T> getValues();
  String getTextFor(T value);
  Icon getIconFor(T value);
  default boolean isSelectable(T value) { return true; }
}

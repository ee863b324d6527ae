// Stand-in for the host IDE's API (not rebuilt): a list popup step over given values.
package com.intellij.openapi.ui.popup.util;

import com.intellij.openapi.ui.popup.ListPopupStep;
import com.intellij.openapi.ui.popup.PopupStep;

import javax.swing.Icon;
import java.util.ArrayList;
import java.util.List;

public class BaseListPopupStep<T> implements ListPopupStep<T> {
  private final String myTitle;
  private final List<T> myValues;
  private final Icon myIcon;
  public BaseListPopupStep(String title, List<? extends T> values) { this(title, values, (Icon)null); }
  public BaseListPopupStep(String title, List<? extends T> values, Icon icon) { myTitle = title; myValues = new ArrayList<>(values); myIcon = icon; }
  @Override public String getTitle() { return myTitle; }
  @Override public List<T> getValues() { return myValues; }
  @Override public String getTextFor(T value) { return String.valueOf(value); }
  @Override public Icon getIconFor(T value) { return myIcon; }
  @Override public PopupStep<?> onChosen(T selectedValue, boolean finalChoice) { return FINAL_CHOICE; }
}

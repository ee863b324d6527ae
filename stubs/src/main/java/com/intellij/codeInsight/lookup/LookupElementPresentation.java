// Stand-in for the host IDE's API (not rebuilt): how a lookup element shows in the list (text, type text, icon).
package com.intellij.codeInsight.lookup;

import org.jetbrains.annotations.Nullable;

import javax.swing.Icon;

public class LookupElementPresentation {
  private String myItemText;
  private String myTypeText;
  private Icon myIcon;

  public @Nullable String getItemText() {
    return myItemText;
  }

  public void setItemText(@Nullable String text) {
    myItemText = text;
  }

  public @Nullable String getTypeText() {
    return myTypeText;
  }

  public void setTypeText(@Nullable String text) {
    myTypeText = text;
  }

  public @Nullable Icon getIcon() {
    return myIcon;
  }

  public void setIcon(@Nullable Icon icon) {
    myIcon = icon;
  }
}

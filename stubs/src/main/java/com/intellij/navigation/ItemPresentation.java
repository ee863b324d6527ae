// Stand-in for the host IDE's API (not rebuilt): how an item is shown in lists.
package com.intellij.navigation;

import javax.swing.Icon;

public interface ItemPresentation {
  String getPresentableText();
  default String getLocationString() { return null; }
  Icon getIcon(boolean unused);
}

// Stand-in for the host IDE's API (not rebuilt): objects that have an icon.
package com.intellij.openapi.util;

import javax.swing.Icon;

public interface Iconable {
  int ICON_FLAG_VISIBILITY = 0x0001;
  int ICON_FLAG_READ_STATUS = 0x0002;
  @interface IconFlags {}
  Icon getIcon(@IconFlags int flags);
}

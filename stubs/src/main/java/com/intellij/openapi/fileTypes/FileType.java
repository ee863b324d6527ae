// Stand-in for the host IDE's API (not rebuilt): file types.
package com.intellij.openapi.fileTypes;

import javax.swing.Icon;

public interface FileType {
  FileType[] EMPTY_ARRAY = new FileType[0];
  String getName();
  String getDescription();
  String getDefaultExtension();
  Icon getIcon();
  default boolean isBinary() { return false; }
  default boolean isReadOnly() { return false; }
  default String getDisplayName() { return getName(); }
}

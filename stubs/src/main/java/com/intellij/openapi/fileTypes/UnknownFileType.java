// Stand-in for the host IDE's API (not rebuilt): the type of files no registered type claims.
package com.intellij.openapi.fileTypes;

import javax.swing.Icon;

public final class UnknownFileType implements FileType {
  public static final UnknownFileType INSTANCE = new UnknownFileType();
  private UnknownFileType() { }
  @Override public String getName() { return "UNKNOWN"; }
  @Override public String getDescription() { return "Unknown"; }
  @Override public String getDefaultExtension() { return ""; }
  /**
   * IntelliJ's unknown type has an icon and is binary.
   */
  @Override public Icon getIcon() { return null; }
}

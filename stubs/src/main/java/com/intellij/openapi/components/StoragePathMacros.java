// Stand-in for the host IDE's API (not rebuilt): names of the standard storage files.
package com.intellij.openapi.components;

public final class StoragePathMacros {
  public static final String WORKSPACE_FILE = "$WORKSPACE_FILE$";

  private StoragePathMacros() {
  }
}

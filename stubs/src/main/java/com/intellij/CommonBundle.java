// Stand-in for the host IDE's API (not rebuilt): common button texts.
package com.intellij;

public final class CommonBundle {
  private CommonBundle() {
  }

  public static String getCancelButtonText() {
    return "Cancel";
  }

  public static String getOkButtonText() {
    return "OK";
  }
}

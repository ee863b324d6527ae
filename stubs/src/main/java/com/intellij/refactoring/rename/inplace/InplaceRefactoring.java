// Stand-in for the host IDE's API (not rebuilt): in-place rename settings.
package com.intellij.refactoring.rename.inplace;

public final class InplaceRefactoring {
  private static volatile boolean showBalloonInHeadlessMode;

  public static void setShowBalloonInHeadlessMode(boolean value) {
    showBalloonInHeadlessMode = value;
  }

  public static boolean isShowBalloonInHeadlessMode() {
    return showBalloonInHeadlessMode;
  }
}

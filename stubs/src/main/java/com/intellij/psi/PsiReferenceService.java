// Stand-in for the host IDE's API (not rebuilt): reference lookup options.
package com.intellij.psi;

public abstract class PsiReferenceService {
  public static final class Hints {
    public static final Hints NO_HINTS = new Hints();

    private Hints() {
    }
  }
}

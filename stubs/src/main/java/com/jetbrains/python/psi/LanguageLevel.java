// Stand-in for the Python plug-in (host, not rebuilt): Python language levels.
package com.jetbrains.python.psi;

public enum LanguageLevel {
  PYTHON27, PYTHON38, PYTHON39, PYTHON310, PYTHON311, PYTHON312, PYTHON313;
  public static LanguageLevel getLatest() { return PYTHON313; }
  public static LanguageLevel getDefault() { return PYTHON312; }
}

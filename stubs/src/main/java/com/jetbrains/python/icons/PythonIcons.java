// Stand-in for the Python plug-in (host, not rebuilt): the plug-in's icons (plain placeholders).
package com.jetbrains.python.icons;

import com.intellij.ui.PlaceholderIcon;

import javax.swing.Icon;

public final class PythonIcons {
  private PythonIcons() { }
  public static final class Cython {
    public static final Icon CythonFile = new PlaceholderIcon("python/cython/cythonFile");
    private Cython() { }
  }
  public static final class Python {
    public static final Icon Python = new PlaceholderIcon("python/python");
    private Python() { }
  }
}

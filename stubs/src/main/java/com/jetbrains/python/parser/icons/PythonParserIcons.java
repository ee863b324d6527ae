// Stand-in for the Python plug-in (host, not rebuilt): its icons (placeholder art).
package com.jetbrains.python.parser.icons;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class PythonParserIcons {
  public static final Icon PythonFile = new ImageIcon(PythonParserIcons.class.getResource("/icons/pythonFile.png"));

  private PythonParserIcons() {
  }
}

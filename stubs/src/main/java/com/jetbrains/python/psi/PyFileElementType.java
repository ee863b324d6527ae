// Stand-in for the Python plug-in (host, not rebuilt): the element type of Python files.
package com.jetbrains.python.psi;

import com.intellij.psi.tree.IElementType;
import com.jetbrains.python.PythonLanguage;

public class PyFileElementType extends IElementType {
  public static final PyFileElementType INSTANCE = new PyFileElementType();
  protected PyFileElementType() { super("FILE", PythonLanguage.INSTANCE); }
}

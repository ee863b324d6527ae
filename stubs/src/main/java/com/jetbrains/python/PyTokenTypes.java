// Stand-in for the Python plug-in (host, not rebuilt): token types of Python.
package com.jetbrains.python;

import com.intellij.psi.tree.IElementType;

public interface PyTokenTypes {
  private static IElementType t(String name) { return new IElementType(name, PythonLanguage.INSTANCE); }
  IElementType IDENTIFIER = t("IDENTIFIER");
  IElementType INTEGER_LITERAL = t("INTEGER_LITERAL");
  IElementType FLOAT_LITERAL = t("FLOAT_LITERAL");
  IElementType IMAGINARY_LITERAL = t("IMAGINARY_LITERAL");
  IElementType SINGLE_QUOTED_STRING = t("SINGLE_QUOTED_STRING");
  IElementType TRIPLE_QUOTED_STRING = t("TRIPLE_QUOTED_STRING");
  IElementType SINGLE_QUOTED_UNICODE = t("SINGLE_QUOTED_UNICODE");
  IElementType TRIPLE_QUOTED_UNICODE = t("TRIPLE_QUOTED_UNICODE");
  IElementType DOCSTRING = t("DOCSTRING");
  IElementType END_OF_LINE_COMMENT = t("END_OF_LINE_COMMENT");
}

/*
 * Indenting lexer for Cython. Any token whose exact text is a key of CYTHON_KEYWORDS is given the
 * matching Cython token type, and every other token keeps Python's type. The highlighting lexer
 * reads the same map, so the two lexers agree.
 */
package com.intellij.python.pro.cython.parser;

import com.google.common.collect.ImmutableMap;
import com.intellij.psi.tree.IElementType;
import com.jetbrains.python.lexer.PythonIndentingLexer;
import com.jetbrains.python.psi.PyElementType;

import java.util.Map;

public class CythonLexer extends PythonIndentingLexer {

  /**
   * Keys are matched on exact, case-sensitive text regardless of the Python token type. So 'DEF'
   * becomes UPPPER_DEF_KEYWORD while 'def' stays Python's keyword, and a name spelled 'by' or
   * 'include' is also retyped.
   */
  public static final Map<String, PyElementType> CYTHON_KEYWORDS =
    ImmutableMap.<String, PyElementType>builder()
      .put("cdef", CythonTokenTypes.CDEF_KEYWORD)
      .put("cpdef", CythonTokenTypes.CPDEF_KEYWORD)
      .put("cimport", CythonTokenTypes.CIMPORT_KEYWORD)
      .put("ctypedef", CythonTokenTypes.CTYPEDEF_KEYWORD)
      .put("?", CythonTokenTypes.QUESTION)
      .put("!", CythonTokenTypes.EXCLAMATION)
      .put("DEF", CythonTokenTypes.UPPPER_DEF_KEYWORD)
      .put("IF", CythonTokenTypes.UPPPER_IF_KEYWORD)
      .put("ELIF", CythonTokenTypes.UPPER_ELIF_KEYWORD)
      .put("ELSE", CythonTokenTypes.UPPER_ELSE_KEYWORD)
      .put("by", CythonTokenTypes.BY_KEYWORD)
      .put("include", CythonTokenTypes.INCLUDE_KEYWORD)
      .put("noexcept", CythonTokenTypes.NOEXCEPT_KEYWORD)
      .build();

  @Override
  public IElementType getTokenType() {
    final IElementType type = CYTHON_KEYWORDS.get(getTokenText());
    if (type == null) {
      return super.getTokenType();
    }
    else {
      return type;
    }
  }
}

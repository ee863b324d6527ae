/*
 * Token types for the Cython keywords and the '?' and '!' marks. The lexers assign them by token
 * text, and the parsers match them, for example QUESTION in casts and parameter defaults and BY in
 * comprehension ranges. Each constant is a single shared instance, and the private constructor
 * means the class is never instantiated.
 */
package com.intellij.python.pro.cython.parser;

import com.jetbrains.python.psi.PyElementType;

public final class CythonTokenTypes {
  public static final PyElementType CDEF_KEYWORD = new PyElementType("CDEF_KEYWORD");
  public static final PyElementType CPDEF_KEYWORD = new PyElementType("CPDEF_KEYWORD");
  public static final PyElementType CIMPORT_KEYWORD = new PyElementType("CIMPORT_KEYWORD");
  public static final PyElementType CTYPEDEF_KEYWORD = new PyElementType("CTYPEDEF_KEYWORD");
  public static final PyElementType QUESTION = new PyElementType("QUESTION");
  public static final PyElementType EXCLAMATION = new PyElementType("EXCLAMATION");
  public static final PyElementType UPPPER_DEF_KEYWORD = new PyElementType("UPPER_DEF_KEYWORD");
  public static final PyElementType UPPPER_IF_KEYWORD = new PyElementType("UPPER_IF_KEYWORD");
  public static final PyElementType UPPER_ELIF_KEYWORD = new PyElementType("UPPER_ELIF_KEYWORD");
  public static final PyElementType UPPER_ELSE_KEYWORD = new PyElementType("UPPER_ELSE_KEYWORD");
  public static final PyElementType BY_KEYWORD = new PyElementType("BY_KEYWORD");
  public static final PyElementType INCLUDE_KEYWORD = new PyElementType("INCLUDE_KEYWORD");
  public static final PyElementType NOEXCEPT_KEYWORD = new PyElementType("NOEXCEPT_KEYWORD");

  private CythonTokenTypes() {
  }
}

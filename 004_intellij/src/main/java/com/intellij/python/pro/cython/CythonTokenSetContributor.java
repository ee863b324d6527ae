/*
 * Registers Cython's node and keyword types with the shared Python dialect support, so code that
 * works on statement, expression, keyword, parameter, function-declaration and reference
 * categories also covers Cython constructs.
 */
package com.intellij.python.pro.cython;

import com.intellij.psi.tree.TokenSet;
import com.intellij.python.pro.cython.parser.CythonTokenTypes;
import com.intellij.python.pro.cython.psi.elementTypes.CythonElementTypes;
import com.jetbrains.python.PythonDialectsTokenSetContributorBase;

import org.jetbrains.annotations.NotNull;

public final class CythonTokenSetContributor extends PythonDialectsTokenSetContributorBase {

  @NotNull
  public TokenSet getStatementTokens() {
    // Cython statement node types; a new statement element type must be listed here to belong to
    // this dialect's statement set.
    return TokenSet.create(
      CythonElementTypes.VARIABLE_LIST,
      CythonElementTypes.VARIABLE,
      CythonElementTypes.FUNCTION_DECLARATION,
      CythonElementTypes.MACRO_DEF_STATEMENT,
      CythonElementTypes.MACRO_IF_STATEMENT,

      CythonElementTypes.CIMPORT_STATEMENT,
      CythonElementTypes.FROM_CIMPORT_STATEMENT,

      CythonElementTypes.STRUCT_OR_UNION_DECLARATION,
      CythonElementTypes.ENUM_DECLARATION,

      CythonElementTypes.TYPEDEF_STATEMENT,
      CythonElementTypes.INCLUDE_STATEMENT,
      CythonElementTypes.CLASS_DECLARATION,
      CythonElementTypes.PROPERTY_DECLARATION
    );
  }

  @NotNull
  public TokenSet getExpressionTokens() {
    // Cython-specific expression nodes counted as expressions, beyond those shared with Python.
    return TokenSet.create(
      CythonElementTypes.REFERENCE_EXPRESSION,
      CythonElementTypes.ADDRESS_EXPRESSION,
      CythonElementTypes.TYPECAST_EXPRESSION,
      CythonElementTypes.SIZEOF_EXPRESSION,
      CythonElementTypes.NEW_EXPRESSION
    );
  }

  @NotNull
  public TokenSet getKeywordTokens() {
    // Cython-only keywords, including the uppercase macro keywords, named as the constants in
    // CythonTokenTypes are declared.
    return TokenSet.create(
        CythonTokenTypes.CDEF_KEYWORD,
        CythonTokenTypes.CPDEF_KEYWORD,
        CythonTokenTypes.CIMPORT_KEYWORD,
        CythonTokenTypes.CTYPEDEF_KEYWORD,
        CythonTokenTypes.UPPPER_DEF_KEYWORD,
        CythonTokenTypes.UPPPER_IF_KEYWORD,
        CythonTokenTypes.UPPER_ELIF_KEYWORD,
        CythonTokenTypes.UPPER_ELSE_KEYWORD,
        CythonTokenTypes.BY_KEYWORD,
        CythonTokenTypes.INCLUDE_KEYWORD,
        CythonTokenTypes.NOEXCEPT_KEYWORD
    );
  }

  @NotNull
  public TokenSet getParameterTokens() {
    // Only the named parameter node is registered as a Cython parameter type.
    return TokenSet.create(
      CythonElementTypes.NAMED_PARAMETER
    );
  }

  @NotNull
  public TokenSet getFunctionDeclarationTokens() {
    return TokenSet.create(
      CythonElementTypes.FUNCTION_DECLARATION
    );
  }

  @NotNull
  public TokenSet getUnbalancedBracesRecoveryTokens() {
    // The three keywords that start C-level declarations serve as recovery points when braces are
    // unbalanced.
    return TokenSet.create(
        CythonTokenTypes.CDEF_KEYWORD,
        CythonTokenTypes.CPDEF_KEYWORD,
        CythonTokenTypes.CTYPEDEF_KEYWORD
    );
  }

  @NotNull
  public TokenSet getReferenceExpressionTokens() {
    // Only the plain reference node counts as a reference expression; address, typecast, sizeof
    // and new nodes are listed solely as expressions above.
    return TokenSet.create(
      CythonElementTypes.REFERENCE_EXPRESSION
    );
  }
}

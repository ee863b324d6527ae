/*
 * Declares the token types the template lexer produces and the parser reads: TAL, METAL and i18n
 * statement prefixes with their names, attribute-value delimiters, Python tag bounds and code, and
 * substitution tokens.
 */
package com.intellij.python.pyramid.templates.lexer;

import com.intellij.psi.TokenType;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.OuterLanguageElementType;
import com.intellij.python.pyramid.templates.ChameleonElementType;
import com.intellij.python.pyramid.templates.ChameleonLanguage;

public interface ChameleonTokenTypes {
  /**
   * Typed as ChameleonElementType rather than IElementType, unlike the other tokens.
   */
  ChameleonElementType TEMPLATE_CHARACTERS = new ChameleonElementType("TEMPLATE_CHARACTERS");
  /**
   * Outer-language type, standing for template text inside a tree built for another language.
   */
  IElementType CHAMELEON_INJECTION_IN_HTML = new OuterLanguageElementType("CHAMELEON_INJECTION_IN_HTML", ChameleonLanguage.INSTANCE);

  IElementType TAL_STATEMENT = new ChameleonElementType("TAL_STATEMENT");
  IElementType METAL_STATEMENT = new ChameleonElementType("METAL_STATEMENT");
  IElementType I18N_STATEMENT = new ChameleonElementType("I18N_STATEMENT");
  IElementType TAL_STATEMENT_NAME = new ChameleonElementType("TAL_STATEMENT_NAME");

  IElementType EQ = new ChameleonElementType("EQ");

  IElementType PYTHON_TAG_START = new ChameleonElementType("PYTHON_TAG_START");
  IElementType PYTHON_TAG_END = new ChameleonElementType("PYTHON_TAG_END");
  IElementType ATTR_START_DELIM = new ChameleonElementType("ATTR_START_DELIM");
  IElementType ATTR_END_DELIM = new ChameleonElementType("ATTR_END_DELIM");

  IElementType SUBSTITUTION = new ChameleonElementType("SUBSTITUTION");
  IElementType SUBSTITUTION_EXPR = new ChameleonElementType("SUBSTITUTION_EXPR");

  IElementType PYTHON_CODE = new ChameleonElementType("PYTHON_CODE");
  /**
   * Aliases the platform whitespace type, so the merging lexer and the parser definition treat it
   * as ordinary whitespace.
   */
  IElementType WHITESPACE = TokenType.WHITE_SPACE;
}

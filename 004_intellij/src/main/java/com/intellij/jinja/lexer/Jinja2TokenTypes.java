/*
 * Defines the Jinja2-language token types the lexer emits for delimiter forms that differ from
 * Django's plain ones; the plain delimiters keep their Django types.
 */
package com.intellij.jinja.lexer;

import com.intellij.jinja.Jinja2Language;
import com.intellij.psi.tree.IElementType;

/**
 * The delimiters Jinja2 adds to Django's: the whitespace-control forms that trim ({%- -%} {{- -}}) or keep (+%}) the text
 * beside a construct.
 */
public final class Jinja2TokenTypes {
  private Jinja2TokenTypes() {
  }

  public static final IElementType TAG_START_TRIM = new IElementType("TAG_START_TRIM", Jinja2Language.INSTANCE);
  /**
   * Emitted only for the opener "{%+".
   */
  public static final IElementType TAG_START_PRESERVE = new IElementType("TAG_START_PRESERVE", Jinja2Language.INSTANCE);
  public static final IElementType TAG_END_TRIM = new IElementType("TAG_END_TRIM", Jinja2Language.INSTANCE);
  public static final IElementType EXPRESSION_START_TRIM = new IElementType("EXPRESSION_START_TRIM", Jinja2Language.INSTANCE);
  public static final IElementType EXPRESSION_END_TRIM = new IElementType("EXPRESSION_END_TRIM", Jinja2Language.INSTANCE);
}

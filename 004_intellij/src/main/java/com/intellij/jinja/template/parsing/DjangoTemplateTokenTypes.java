package com.intellij.jinja.template.parsing;

import com.intellij.jinja.Jinja2Language;
import com.intellij.psi.TokenType;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.OuterLanguageElementType;
import com.intellij.psi.tree.TokenSet;

/**
 * The tokens of template text: the data text between template constructs, the delimiters of tags, expressions and
 * comments, and what stands inside them.
 */
public final class DjangoTemplateTokenTypes {
  private DjangoTemplateTokenTypes() {
  }

  private static IElementType token(String name) { return new IElementType(name, Jinja2Language.INSTANCE); }

  /** Data text (HTML) between template constructs. */
  public static final IElementType TEMPLATE_TEXT = token("TEMPLATE_TEXT");
  /** Where template constructs stand in the data language's view of the file. */
  public static final IElementType DJANGO_INJECTION_IN_HTML = new OuterLanguageElementType("DJANGO_INJECTION_IN_HTML", Jinja2Language.INSTANCE);
  public static final IElementType DJANGO_TAG_START = token("DJANGO_TAG_START");
  public static final IElementType DJANGO_TAG_END = token("DJANGO_TAG_END");
  public static final IElementType DJANGO_EXPRESSION_START = token("DJANGO_EXPRESSION_START");
  public static final IElementType DJANGO_EXPRESSION_END = token("DJANGO_EXPRESSION_END");
  public static final IElementType DJANGO_COMMENT = token("DJANGO_COMMENT");
  /** A {% verbatim %} block that never ends. */
  public static final IElementType DJANGO_UNCLOSED_VERBATIM = token("DJANGO_UNCLOSED_VERBATIM");
  /** A {# comment that never ends. */
  public static final IElementType DJANGO_UNCLOSED_BLOCK_COMMENT = token("DJANGO_UNCLOSED_BLOCK_COMMENT");
  public static final IElementType ID = token("ID");
  public static final IElementType STRING_LITERAL = token("STRING_LITERAL");
  public static final IElementType NUMBER = token("NUMBER");
  public static final IElementType IN = token("IN");
  public static final IElementType DOT = token("DOT");
  public static final IElementType COMMA = token("COMMA");
  public static final IElementType COLON = token("COLON");
  public static final IElementType LPAR = token("LPAR");
  public static final IElementType RPAR = token("RPAR");
  public static final IElementType LBRACKET = token("LBRACKET");
  public static final IElementType RBRACKET = token("RBRACKET");
  public static final IElementType LBRACE = token("LBRACE");
  public static final IElementType RBRACE = token("RBRACE");
  public static final IElementType FILTER_BAR = token("FILTER_BAR");
  public static final IElementType EQ = token("EQ");
  /** Arithmetic, comparison and concatenation operators. */
  public static final IElementType OPERATOR = token("OPERATOR");
  /** The word operators and, or, not, is, if, else. */
  public static final IElementType KEYWORD = token("KEYWORD");
  public static final IElementType BAD_CHARACTER = TokenType.BAD_CHARACTER;

  public static final TokenSet WHITESPACES = TokenSet.create(TokenType.WHITE_SPACE);
  public static final TokenSet COMMENT_TOKENS = TokenSet.create(DJANGO_COMMENT, DJANGO_UNCLOSED_BLOCK_COMMENT);
  public static final TokenSet STRING_LITERALS = TokenSet.create(STRING_LITERAL);
  public static final TokenSet TAG_STARTS = TokenSet.create(DJANGO_TAG_START, com.intellij.jinja.lexer.Jinja2TokenTypes.TAG_START_TRIM,
                                                            com.intellij.jinja.lexer.Jinja2TokenTypes.TAG_START_PRESERVE);
  public static final TokenSet TAG_ENDS = TokenSet.create(DJANGO_TAG_END, com.intellij.jinja.lexer.Jinja2TokenTypes.TAG_END_TRIM);
  public static final TokenSet EXPRESSION_STARTS = TokenSet.create(DJANGO_EXPRESSION_START, com.intellij.jinja.lexer.Jinja2TokenTypes.EXPRESSION_START_TRIM);
  public static final TokenSet EXPRESSION_ENDS = TokenSet.create(DJANGO_EXPRESSION_END, com.intellij.jinja.lexer.Jinja2TokenTypes.EXPRESSION_END_TRIM);
}

// Stand-in for the Python plug-in (host, not rebuilt): Python syntax highlighting (keywords of Python and the registered dialects, literals, comments, operators, braces).
package com.jetbrains.python.highlighting;

import com.intellij.lexer.Lexer;
import com.intellij.openapi.editor.colors.TextAttributesKey;
import com.intellij.openapi.fileTypes.SyntaxHighlighterBase;
import com.intellij.psi.tree.IElementType;
import com.jetbrains.python.PyTokenTypes;
import com.jetbrains.python.PythonDialectsTokenSetProvider;
import com.jetbrains.python.lexer.PythonHighlightingLexer;
import com.jetbrains.python.psi.LanguageLevel;
import org.jetbrains.annotations.NotNull;

import static com.intellij.openapi.editor.colors.TextAttributesKey.createTextAttributesKey;

public class PyHighlighter extends SyntaxHighlighterBase {
  /**
   * These keys have no fallback key in this stub, so they get no colors from the platform's
   * default language colors, which the real keys fall back to.
   */
  public static final TextAttributesKey PY_KEYWORD = createTextAttributesKey("PY.KEYWORD");
  public static final TextAttributesKey PY_BYTE_STRING = createTextAttributesKey("PY.STRING");
  public static final TextAttributesKey PY_NUMBER = createTextAttributesKey("PY.NUMBER");
  public static final TextAttributesKey PY_LINE_COMMENT = createTextAttributesKey("PY.LINE_COMMENT");
  public static final TextAttributesKey PY_OPERATION_SIGN = createTextAttributesKey("PY.OPERATION_SIGN");
  public static final TextAttributesKey PY_PARENTHS = createTextAttributesKey("PY.PARENTHS");
  public static final TextAttributesKey PY_BRACKETS = createTextAttributesKey("PY.BRACKETS");
  public static final TextAttributesKey PY_BRACES = createTextAttributesKey("PY.BRACES");
  public static final TextAttributesKey PY_COMMA = createTextAttributesKey("PY.COMMA");
  public static final TextAttributesKey PY_DOT = createTextAttributesKey("PY.DOT");
  public static final TextAttributesKey PY_BUILTIN_NAME = createTextAttributesKey("PY.BUILTIN_NAME");
  public static final TextAttributesKey PY_INVALID_STRING_ESCAPE = createTextAttributesKey("PY.INVALID_STRING_ESCAPE");
  public static final TextAttributesKey PY_BAD_CHARACTER = createTextAttributesKey("PY.BAD_CHARACTER");

  private final LanguageLevel myLanguageLevel;

  public PyHighlighter(@NotNull LanguageLevel languageLevel) { myLanguageLevel = languageLevel; }

  protected @NotNull PythonHighlightingLexer createHighlightingLexer(@NotNull LanguageLevel languageLevel) { return new PythonHighlightingLexer(languageLevel); }

  @Override public @NotNull Lexer getHighlightingLexer() { return createHighlightingLexer(myLanguageLevel); }

  @Override public TextAttributesKey @NotNull [] getTokenHighlights(IElementType type) {
    if (PythonDialectsTokenSetProvider.getInstance().getKeywordTokens().contains(type)) return pack(PY_KEYWORD);
    if (PyTokenTypes.STRING_NODES.contains(type)) return pack(PY_BYTE_STRING);
    if (PyTokenTypes.NUMERIC_LITERALS.contains(type)) return pack(PY_NUMBER);
    if (type == PyTokenTypes.END_OF_LINE_COMMENT) return pack(PY_LINE_COMMENT);
    if (type == PyTokenTypes.LPAR || type == PyTokenTypes.RPAR) return pack(PY_PARENTHS);
    if (type == PyTokenTypes.LBRACKET || type == PyTokenTypes.RBRACKET) return pack(PY_BRACKETS);
    if (type == PyTokenTypes.LBRACE || type == PyTokenTypes.RBRACE) return pack(PY_BRACES);
    if (type == PyTokenTypes.COMMA) return pack(PY_COMMA);
    if (type == PyTokenTypes.DOT) return pack(PY_DOT);
    if (type == PyTokenTypes.BAD_CHARACTER) return pack(PY_BAD_CHARACTER);
    if (PyTokenTypes.OPERATIONS.contains(type)) return pack(PY_OPERATION_SIGN);
    // No token maps to PY_INVALID_STRING_ESCAPE in this stub; the real highlighter gives it to the
    // invalid escape tokens its highlighting lexer produces.
    return EMPTY;
  }
}

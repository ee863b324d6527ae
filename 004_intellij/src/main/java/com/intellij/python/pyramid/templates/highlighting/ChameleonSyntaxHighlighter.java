/*
 * Lexer-based syntax highlighter for Chameleon templates. The constructor fills a fixed map from
 * token type to color once, and getTokenHighlights just looks tokens up in it. TAL, METAL and i18n
 * statements, their names and '=' look like XML tags, and attribute delimiters look like XML
 * attribute values. Python literals and keywords use Python colors.
 */
package com.intellij.python.pyramid.templates.highlighting;

import com.intellij.lexer.Lexer;
import com.intellij.openapi.editor.XmlHighlighterColors;
import com.intellij.openapi.editor.colors.TextAttributesKey;
import com.intellij.openapi.fileTypes.SyntaxHighlighterBase;
import com.intellij.psi.tree.IElementType;
import com.intellij.python.pyramid.templates.lexer.ChameleonFlexLexer;
import com.intellij.python.pyramid.templates.lexer.ChameleonTokenTypes;
import com.jetbrains.python.PyTokenTypes;
import com.jetbrains.python.PythonDialectsTokenSetProvider;
import com.jetbrains.python.highlighting.PyHighlighter;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class ChameleonSyntaxHighlighter extends SyntaxHighlighterBase implements ChameleonTokenTypes {
  /**
   * The map is written only in the constructor and only read afterwards; the token constants are
   * used unqualified because the class implements ChameleonTokenTypes.
   */
  private final Map<IElementType, TextAttributesKey> myAttributes = new HashMap<IElementType, TextAttributesKey>();

  public ChameleonSyntaxHighlighter() {
    myAttributes.put(TAL_STATEMENT, XmlHighlighterColors.XML_TAG);
    myAttributes.put(METAL_STATEMENT, XmlHighlighterColors.XML_TAG);
    myAttributes.put(I18N_STATEMENT, XmlHighlighterColors.XML_TAG);
    myAttributes.put(TAL_STATEMENT_NAME, XmlHighlighterColors.XML_TAG);
    myAttributes.put(EQ, XmlHighlighterColors.XML_TAG);
    // Single-quoted Python strings are shown with the byte-string color, not the ordinary string
    // color.
    myAttributes.put(PyTokenTypes.SINGLE_QUOTED_STRING, PyHighlighter.PY_BYTE_STRING);
    myAttributes.put(PyTokenTypes.INTEGER_LITERAL, PyHighlighter.PY_NUMBER);
    myAttributes.put(PyTokenTypes.FLOAT_LITERAL, PyHighlighter.PY_NUMBER);
    myAttributes.put(PyTokenTypes.IMAGINARY_LITERAL, PyHighlighter.PY_NUMBER);
    myAttributes.put(ATTR_END_DELIM, XmlHighlighterColors.XML_ATTRIBUTE_VALUE);
    myAttributes.put(ATTR_START_DELIM, XmlHighlighterColors.XML_ATTRIBUTE_VALUE);

    // fillMap runs last, so a keyword token that was already mapped above is overwritten with
    // PY_KEYWORD.
    fillMap(myAttributes, PythonDialectsTokenSetProvider.getInstance().getKeywordTokens(), PyHighlighter.PY_KEYWORD);
  }

  @NotNull
  public TextAttributesKey[] getTokenHighlights(final IElementType tokenType) {
    // A token with no entry maps to null, and pack turns null into an empty array, so the token
    // keeps the default color.
    return pack(myAttributes.get(tokenType));
  }

  @NotNull
  public Lexer getHighlightingLexer() {
    // A new lexer is returned on each call, so callers never share lexer state.
    return new ChameleonFlexLexer();
  }
}

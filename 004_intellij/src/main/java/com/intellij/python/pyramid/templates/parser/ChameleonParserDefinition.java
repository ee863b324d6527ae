/*
 * Wires the template language together: the indenting lexer, the template parser, the template
 * file node type, the file class and the AST factory for PSI elements. The token sets here decide
 * what PsiBuilder hides from the parser.
 */
package com.intellij.python.pyramid.templates.parser;

import com.intellij.lang.ASTNode;
import com.intellij.lang.ParserDefinition;
import com.intellij.lang.PsiParser;
import com.intellij.lexer.Lexer;
import com.intellij.openapi.project.Project;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.TokenType;
import com.intellij.psi.tree.IFileElementType;
import com.intellij.psi.tree.TokenSet;
import com.intellij.python.pyramid.templates.lexer.ChameleonIndentingLexer;
import com.intellij.python.pyramid.templates.lexer.ChameleonTokenTypes;
import com.intellij.python.pyramid.templates.psi.ChameleonElementTypes;
import com.intellij.python.pyramid.templates.psi.ChameleonFile;
import com.jetbrains.python.PyTokenTypes;

import org.jetbrains.annotations.NotNull;

public final class ChameleonParserDefinition implements ParserDefinition, ChameleonElementTypes, ChameleonTokenTypes {
  /**
   * One factory instance serves every createElement call.
   */
  private final ChameleonASTFactory astFactory = new ChameleonASTFactory();

  @NotNull
  public Lexer createLexer(Project project) {
    return new ChameleonIndentingLexer();
  }

  @NotNull
  public PsiParser createParser(Project project) {
    return new ChameleonParser();
  }

  @NotNull
  public IFileElementType getFileNodeType() {
    return FILE;
  }

  @NotNull
  public TokenSet getWhitespaceTokens() {
    // Python whitespace, line breaks and platform whitespace are skipped by PsiBuilder, so the
    // parser never sees LINE_BREAK tokens; STATEMENT_BREAK stays visible and separates statements
    // in code blocks.
    return TokenSet.orSet(PyTokenTypes.WHITESPACE, TokenSet.create(PyTokenTypes.LINE_BREAK, TokenType.WHITE_SPACE));
  }

  @NotNull
  public TokenSet getCommentTokens() {
    // Python end-of-line comments are the only comment tokens, so they are skipped like
    // whitespace.
    return TokenSet.create(PyTokenTypes.END_OF_LINE_COMMENT);
  }

  @NotNull
  public TokenSet getStringLiteralElements() {
    return TokenSet.EMPTY;
  }

  @NotNull
  public PsiElement createElement(final ASTNode node) {
    return astFactory.create(node);
  }

  @NotNull
  public PsiFile createFile(@NotNull FileViewProvider viewProvider) {
    return new ChameleonFile(viewProvider);
  }

  @NotNull
  public ParserDefinition.SpaceRequirements spaceExistenceTypeBetweenTokens(final ASTNode left, final ASTNode right) {
    // Any two tokens may touch or be separated by a space.
    return ParserDefinition.SpaceRequirements.MAY;
  }
}

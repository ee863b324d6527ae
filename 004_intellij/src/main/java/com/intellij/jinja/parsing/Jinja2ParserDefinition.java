/*
 * Wires the Jinja2 lexer, parser and PSI element factory into the platform's parsing pipeline. It
 * reuses the shared Django template parser and file implementation, plugging in Jinja2-specific
 * parsing and the Jinja2 file node type. Whitespace, comment and string token sets come from the
 * shared Django token types, so those tokens are handled the same way as in Django templates.
 */
package com.intellij.jinja.parsing;

import com.intellij.jinja.Jinja2FileType;
import com.intellij.jinja.lexer.Jinja2Lexer;
import com.intellij.jinja.template.parsing.DjangoTemplateTokenTypes;
import com.intellij.jinja.template.parsing.parser.DjangoTemplateParser;
import com.intellij.jinja.template.parsing.parser.DjangoTemplateParsing;
import com.intellij.jinja.template.psi.impl.DjangoTemplateFileImpl;
import com.intellij.lang.ASTNode;
import com.intellij.lang.ParserDefinition;
import com.intellij.lang.PsiBuilder;
import com.intellij.lang.PsiParser;
import com.intellij.lexer.Lexer;
import com.intellij.openapi.project.Project;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.tree.IFileElementType;
import com.intellij.psi.tree.TokenSet;

import org.jetbrains.annotations.NotNull;

public class Jinja2ParserDefinition implements ParserDefinition {

  @Override
  public @NotNull Lexer createLexer(Project project) {
    return new Jinja2Lexer();
  }

  @Override
  public @NotNull IFileElementType getFileNodeType() {
      return Jinja2ElementTypes.JINJA2_TEMPLATE_FILE;
  }

  @Override
  public @NotNull PsiFile createFile(@NotNull FileViewProvider fileViewProvider) {
    // The same file element type as getFileNodeType is passed here, so the created file and the
    // parser's root node agree.
    return new DjangoTemplateFileImpl(fileViewProvider, Jinja2ElementTypes.JINJA2_TEMPLATE_FILE, Jinja2FileType.INSTANCE);
  }

  @Override
  public @NotNull PsiParser createParser(Project project) {
    // Only the parsing step differs from the Django parser. Each parse gets a new
    // Jinja2TemplateParsing over the builder it is given.
    return new DjangoTemplateParser() {
      @Override
      protected DjangoTemplateParsing createParsing(PsiBuilder builder) {
        return new Jinja2TemplateParsing(builder);
      }
    };
  }

  @Override
  public @NotNull PsiElement createElement(ASTNode astNode) {
    // Element creation is delegated to the Jinja2 expression factory, which maps each AST node to
    // its PSI element.
    return Jinja2ExpressionASTFactory.Companion.create(astNode);
  }

  @Override
  public @NotNull TokenSet getWhitespaceTokens() {
    return DjangoTemplateTokenTypes.WHITESPACES;
  }

  @Override
  public @NotNull TokenSet getCommentTokens() {
    return DjangoTemplateTokenTypes.COMMENT_TOKENS;
  }

  @Override
  public @NotNull TokenSet getStringLiteralElements() {
    return DjangoTemplateTokenTypes.STRING_LITERALS;
  }

  @Override
  public @NotNull SpaceRequirements spaceExistenceTypeBetweenTokens(ASTNode left, ASTNode right) {
    // No space is required between any pair of tokens, whatever their types.
    return SpaceRequirements.MAY;
  }
}

// Stand-in for the host's Cucumber/Gherkin plug-in (not rebuilt): the Gherkin language's files (built from their lines; the stand-in has no Gherkin lexer or parser).
package org.jetbrains.plugins.cucumber.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.lang.ParserDefinition;
import com.intellij.lang.PsiParser;
import com.intellij.lexer.Lexer;
import com.intellij.openapi.project.Project;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.tree.IFileElementType;
import com.intellij.psi.tree.TokenSet;

public final class GherkinParserDefinition implements ParserDefinition {
  @Override public Lexer createLexer(Project project) { throw new UnsupportedOperationException("no Gherkin lexer in the stand-in"); }
  @Override public PsiParser createParser(Project project) { throw new UnsupportedOperationException("no Gherkin parser in the stand-in"); }
  @Override public IFileElementType getFileNodeType() { throw new UnsupportedOperationException("no Gherkin tree in the stand-in"); }
  /**
   * Empty here, so # comments are not comment tokens; the plug-in's definition returns its comment
   * token set.
   */
  @Override public TokenSet getCommentTokens() { return TokenSet.EMPTY; }
  @Override public TokenSet getStringLiteralElements() { return TokenSet.EMPTY; }
  @Override public PsiElement createElement(ASTNode node) { throw new UnsupportedOperationException("no Gherkin tree in the stand-in"); }
  @Override public PsiFile createFile(FileViewProvider viewProvider) {
    return new GherkinFileImpl(viewProvider.getVirtualFile(), viewProvider.getManager().getProject(), viewProvider.getContents());
  }
}

// Stand-in for the host's RegExp plug-in (not rebuilt): the regular-expression language's files (built from their text; the stand-in has no regexp lexer or parser).
package org.intellij.lang.regexp;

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

public final class RegExpParserDefinition implements ParserDefinition {
  /**
   * The RegExp plug-in gives a working lexer, parser and file node type; this stub throws
   * UnsupportedOperationException for each and for createElement.
   */
  @Override public Lexer createLexer(Project project) { throw new UnsupportedOperationException("no regexp lexer in the stand-in"); }
  @Override public PsiParser createParser(Project project) { throw new UnsupportedOperationException("no regexp parser in the stand-in"); }
  @Override public IFileElementType getFileNodeType() { throw new UnsupportedOperationException("no regexp tree in the stand-in"); }
  @Override public TokenSet getCommentTokens() { return TokenSet.EMPTY; }
  @Override public TokenSet getStringLiteralElements() { return TokenSet.EMPTY; }
  @Override public PsiElement createElement(ASTNode node) { throw new UnsupportedOperationException("no regexp tree in the stand-in"); }
  @Override public PsiFile createFile(FileViewProvider viewProvider) {
    return new RegExpFile(viewProvider.getVirtualFile(), viewProvider.getManager().getProject(), viewProvider.getContents());
  }
}

// Stand-in for the Python plug-in (host, not rebuilt): the Python parser definition (lexer, token classes, PSI by element type); a .py file's
// tree is the host's to build, so its file node holds the tokens and no Python tree.
package com.jetbrains.python;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.lang.ParserDefinition;
import com.intellij.lang.PsiBuilder;
import com.intellij.lang.PsiParser;
import com.intellij.lexer.Lexer;
import com.intellij.openapi.project.Project;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.TokenType;
import com.intellij.psi.tree.IFileElementType;
import com.intellij.psi.tree.TokenSet;
import com.jetbrains.python.lexer.PythonIndentingLexer;
import com.jetbrains.python.psi.PyElementType;
import com.jetbrains.python.psi.PyFileElementType;
import com.jetbrains.python.psi.PyStubElementType;
import com.jetbrains.python.psi.impl.PyFileImpl;
import org.jetbrains.annotations.NotNull;

public class PythonParserDefinition implements ParserDefinition {
  private static final IFileElementType PYTHON_FILE = new PyFileElementType(PythonLanguage.getInstance());

  @Override public @NotNull Lexer createLexer(Project project) { return new PythonIndentingLexer(); }
  @Override public @NotNull PsiParser createParser(Project project) {
    // The Python plug-in's parser builds statement and expression nodes. This one only advances
    // past every token and closes a single marker over them as the root.
    return (root, builder) -> {
      PsiBuilder.Marker file = builder.mark();
      while (!builder.eof()) builder.advanceLexer();
      file.done(root);
      return builder.getTreeBuilt();
    };
  }
  @Override public @NotNull IFileElementType getFileNodeType() { return PYTHON_FILE; }
  @Override public @NotNull TokenSet getWhitespaceTokens() { return TokenSet.create(PyTokenTypes.LINE_BREAK, PyTokenTypes.SPACE, PyTokenTypes.TAB, PyTokenTypes.FORMFEED, TokenType.WHITE_SPACE); }
  @Override public @NotNull TokenSet getCommentTokens() { return TokenSet.create(PyTokenTypes.END_OF_LINE_COMMENT); }
  @Override public @NotNull TokenSet getStringLiteralElements() { return PyTokenTypes.STRING_NODES; }

  @Override public @NotNull PsiElement createElement(@NotNull ASTNode node) {
    if (node.getElementType() instanceof PyElementType t) return t.createElement(node);
    if (node.getElementType() instanceof PyStubElementType<?, ?> t) return t.createElement(node);
    return new ASTWrapperPsiElement(node);
  }

  @Override public @NotNull PsiFile createFile(@NotNull FileViewProvider viewProvider) { return new PyFileImpl(viewProvider); }
}

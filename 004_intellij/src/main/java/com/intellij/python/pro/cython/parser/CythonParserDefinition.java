/*
 * Supplies the platform with the Cython lexer, parser, file element type and PSI file class, and
 * inherits everything else from the Python parser definition. Each call to createLexer or
 * createParser returns a new instance, the root node type comes from the dialect singleton, and
 * files are wrapped in CythonFile.
 */
package com.intellij.python.pro.cython.parser;

import com.intellij.lang.PsiParser;
import com.intellij.lexer.Lexer;
import com.intellij.openapi.project.Project;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiFile;
import com.intellij.psi.tree.IFileElementType;
import com.intellij.python.pro.cython.CythonLanguageDialect;
import com.intellij.python.pro.cython.psi.CythonFile;
import com.jetbrains.python.PythonParserDefinition;

import org.jetbrains.annotations.NotNull;

public final class CythonParserDefinition extends PythonParserDefinition {
  @Override
  public @NotNull Lexer createLexer(Project project) {
    return new CythonLexer();
  }

  @Override
  public @NotNull PsiParser createParser(Project project) {
    return new CythonParser();
  }

  @NotNull
  @Override
  public IFileElementType getFileNodeType() {
    return CythonLanguageDialect.getInstance().getFileElementType();
  }

  @Override
  public @NotNull PsiFile createFile(@NotNull FileViewProvider viewProvider) {
    return new CythonFile(viewProvider);
  }
}

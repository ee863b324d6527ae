// Stand-in for the Python plug-in (host, not rebuilt): the Python parser's entry (statements until the end of the file, under the file's root node).
package com.jetbrains.python.parsing;

import com.intellij.lang.ASTNode;
import com.intellij.lang.PsiBuilder;
import com.intellij.lang.PsiParser;
import com.intellij.lang.SyntaxTreeBuilder;
import com.intellij.psi.tree.IElementType;
import com.jetbrains.python.psi.LanguageLevel;
import org.jetbrains.annotations.NotNull;

public class PyParser implements PsiParser {
  private LanguageLevel myLanguageLevel = LanguageLevel.getDefault();

  public void setLanguageLevel(LanguageLevel languageLevel) { myLanguageLevel = languageLevel; }

  @Override
  public @NotNull ASTNode parse(@NotNull IElementType root, @NotNull PsiBuilder builder) {
    parseAll(root, builder);
    return builder.getTreeBuilt();
  }

  public void parseAll(@NotNull IElementType root, @NotNull SyntaxTreeBuilder builder) {
    SyntaxTreeBuilder.Marker rootMarker = builder.mark();
    ParsingContext context = createParsingContext(builder, myLanguageLevel);
    StatementParsing statements = context.getStatementParser();
    builder.setTokenTypeRemapper(statements);
    while (!builder.eof()) statements.parseStatementMakingProgress();
    rootMarker.done(root);
  }

  protected ParsingContext createParsingContext(SyntaxTreeBuilder builder, LanguageLevel languageLevel) {
    return new ParsingContext(builder, languageLevel);
  }
}

package com.intellij.jinja.template.parsing.parser;

import com.intellij.lang.ASTNode;
import com.intellij.lang.PsiBuilder;
import com.intellij.lang.PsiParser;
import com.intellij.psi.tree.IElementType;

/**
 * Parses a whole template with the grammar its parsing gives.
 */
public class DjangoTemplateParser implements PsiParser {
  @Override
  public ASTNode parse(IElementType root, PsiBuilder builder) {
    PsiBuilder.Marker file = builder.mark();
    createParsing(builder).parseTemplate();
    file.done(root);
    return builder.getTreeBuilt();
  }

  protected DjangoTemplateParsing createParsing(PsiBuilder builder) {
    return new DjangoTemplateParsing(builder);
  }
}

/*
 * Supplies the formatter for Chameleon files by creating a ChameleonBlock for each template node,
 * with this builder acting as the factory for nested blocks.
 */
package com.intellij.python.pyramid.templates.formatter;

import com.intellij.formatting.Alignment;
import com.intellij.formatting.Wrap;
import com.intellij.formatting.templateLanguages.DataLanguageBlockWrapper;
import com.intellij.formatting.templateLanguages.TemplateLanguageBlock;
import com.intellij.formatting.templateLanguages.TemplateLanguageFormattingModelBuilder;
import com.intellij.lang.ASTNode;
import com.intellij.psi.codeStyle.CodeStyleSettings;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ChameleonFormattingModelBuilder extends TemplateLanguageFormattingModelBuilder {
  @Override
  public TemplateLanguageBlock createTemplateLanguageBlock(@NotNull ASTNode astNode, @Nullable Wrap wrap, @Nullable Alignment alignment,
                                                           @Nullable List<DataLanguageBlockWrapper> foreignChildren,
                                                           @NotNull CodeStyleSettings codeStyleSettings) {
    // The incoming wrap and alignment are dropped and null is passed in their place. The builder
    // passes itself so child blocks are made the same way.
    return new ChameleonBlock(astNode, null, null, codeStyleSettings, this, foreignChildren);
  }
}

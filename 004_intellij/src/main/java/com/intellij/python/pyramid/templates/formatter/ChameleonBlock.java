/*
 * Formatting block for Chameleon template nodes. The shared template-language block logic does the
 * layout, and this class names only the token type that counts as plain template text.
 */
package com.intellij.python.pyramid.templates.formatter;

import com.intellij.formatting.Alignment;
import com.intellij.formatting.Wrap;
import com.intellij.formatting.templateLanguages.DataLanguageBlockWrapper;
import com.intellij.formatting.templateLanguages.TemplateLanguageBlock;
import com.intellij.formatting.templateLanguages.TemplateLanguageBlockFactory;
import com.intellij.lang.ASTNode;
import com.intellij.psi.codeStyle.CodeStyleSettings;
import com.intellij.psi.tree.IElementType;
import com.intellij.python.pyramid.templates.lexer.ChameleonTokenTypes;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ChameleonBlock extends TemplateLanguageBlock {
  protected ChameleonBlock(ASTNode node, Wrap wrap, Alignment alignment, CodeStyleSettings settings,
                           @NotNull TemplateLanguageBlockFactory blockFactory, @Nullable List<DataLanguageBlockWrapper> foreignChildren) {
    // The superclass takes the factory before the settings, the reverse of this constructor's
    // parameter order.
    super(node, wrap, alignment, blockFactory, settings, foreignChildren);
  }

  @Override
  protected IElementType getTemplateTextElementType() {
    // The base class uses this type to tell raw template text apart from other nodes when merging
    // in the data-language child blocks.
    return ChameleonTokenTypes.TEMPLATE_CHARACTERS;
  }
}

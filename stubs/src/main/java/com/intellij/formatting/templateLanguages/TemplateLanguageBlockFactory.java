// Stand-in for the host IDE's API (not rebuilt): makes the formatting blocks of a template language's nodes.
package com.intellij.formatting.templateLanguages;

import com.intellij.formatting.Alignment;
import com.intellij.formatting.Wrap;
import com.intellij.lang.ASTNode;
import com.intellij.psi.codeStyle.CodeStyleSettings;

import java.util.List;

public interface TemplateLanguageBlockFactory {
  TemplateLanguageBlock createTemplateLanguageBlock(ASTNode node, Wrap wrap, Alignment alignment, List<DataLanguageBlockWrapper> foreignChildren,
                                                    CodeStyleSettings codeStyleSettings);
}

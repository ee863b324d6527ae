package com.intellij.jinja.template.formatter;

import com.intellij.formatting.Alignment;
import com.intellij.formatting.Indent;
import com.intellij.formatting.Wrap;
import com.intellij.lang.ASTNode;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.formatter.xml.XmlBlock;
import com.intellij.psi.formatter.xml.XmlFormattingPolicy;
import com.intellij.psi.tree.OuterLanguageElementType;

/**
 * The block of the template's data tree (HTML/XML): its child tags are blocks of this kind too, the template's constructs in it are
 * outer-language leaves that {@link DjangoTemplateBlockTreeFormatter} replaces with the template's own blocks.
 */
public class DjangoXmlBlock extends XmlBlock {
  public DjangoXmlBlock(ASTNode node, Wrap wrap, Alignment alignment, XmlFormattingPolicy policy, Indent indent, TextRange textRange) {
    super(node, wrap, alignment, policy, indent, textRange);
  }

  @Override
  protected XmlBlock createTagBlock(ASTNode child, Indent indent) {
    return new DjangoXmlBlock(child, null, null, myXmlFormattingPolicy, indent, null);
  }

  /** Whether the block stands for template text in the data tree. */
  public static boolean isOuter(ASTNode node) {
    return node != null && node.getElementType() instanceof OuterLanguageElementType;
  }
}

// Stand-in for the host IDE's API (not rebuilt): a formatting block of a template language's node (its children: the node's, and the data language's blocks inside it).
package com.intellij.formatting.templateLanguages;

import com.intellij.formatting.Alignment;
import com.intellij.formatting.Wrap;
import com.intellij.lang.ASTNode;
import com.intellij.psi.codeStyle.CodeStyleSettings;
import com.intellij.psi.tree.IElementType;

import java.util.List;

/**
 * Here this is no Block and builds no children, while the platform class is a formatting block
 * that mixes its node's children with the foreign ones.
 */
public abstract class TemplateLanguageBlock {
  private final ASTNode myNode;
  private final Wrap myWrap;
  private final Alignment myAlignment;
  private final TemplateLanguageBlockFactory myBlockFactory;
  private final CodeStyleSettings mySettings;
  private final List<DataLanguageBlockWrapper> myForeignChildren;

  protected TemplateLanguageBlock(ASTNode node, Wrap wrap, Alignment alignment, TemplateLanguageBlockFactory blockFactory,
                                  CodeStyleSettings settings, List<DataLanguageBlockWrapper> foreignChildren) {
    myNode = node;
    myWrap = wrap;
    myAlignment = alignment;
    myBlockFactory = blockFactory;
    mySettings = settings;
    myForeignChildren = foreignChildren;
  }

  public ASTNode getNode() { return myNode; }
  public Wrap getWrap() { return myWrap; }
  public Alignment getAlignment() { return myAlignment; }
  public TemplateLanguageBlockFactory getBlockFactory() { return myBlockFactory; }
  public CodeStyleSettings getSettings() { return mySettings; }
  public List<DataLanguageBlockWrapper> getForeignChildren() { return myForeignChildren; }

  /** The type of the data text between template constructs. */
  protected abstract IElementType getTemplateTextElementType();
}

// Stand-in for the host IDE's API (not rebuilt): the formatting block of an XML/HTML node (start/end tags at its indent, content one level in as the policy says).
package com.intellij.psi.formatter.xml;

import com.intellij.formatting.*;
import com.intellij.lang.ASTNode;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.TokenType;
import com.intellij.psi.xml.XmlElementType;
import com.intellij.psi.xml.XmlTag;
import com.intellij.psi.xml.XmlTokenType;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

public class XmlBlock implements ASTBlock {
  protected final ASTNode myNode;
  protected final XmlFormattingPolicy myXmlFormattingPolicy;
  private final Wrap myWrap;
  private final Alignment myAlignment;
  private final Indent myIndent;
  private final TextRange myTextRange;
  private List<Block> mySubBlocks;

  public XmlBlock(ASTNode node, Wrap wrap, Alignment alignment, XmlFormattingPolicy policy, Indent indent, TextRange textRange) {
    myNode = node;
    myWrap = wrap;
    myAlignment = alignment;
    myXmlFormattingPolicy = policy;
    myIndent = indent;
    myTextRange = textRange != null ? textRange : node.getTextRange();
  }

  @Override public @NotNull ASTNode getNode() { return myNode; }
  @Override public @NotNull TextRange getTextRange() { return myTextRange; }
  @Override public @Nullable Wrap getWrap() { return myWrap; }
  @Override public @Nullable Indent getIndent() { return myIndent; }
  @Override public @Nullable Alignment getAlignment() { return myAlignment; }
  /**
   * No spacing rules here: null for every pair, where IntelliJ's XML block works out spacing from
   * the code style settings.
   */
  @Override public @Nullable Spacing getSpacing(@Nullable Block child1, @NotNull Block child2) { return null; }
  @Override public boolean isIncomplete() { return false; }

  @Override public boolean isLeaf() {
    return myNode.getFirstChildNode() == null || !myTextRange.equals(myNode.getTextRange())
           || isTag(myNode) && myXmlFormattingPolicy.isTextElement((XmlTag)myNode.getPsi());
  }

  @Override public @NotNull List<Block> getSubBlocks() {
    if (mySubBlocks == null) mySubBlocks = isLeaf() ? List.of() : buildChildren();
    return mySubBlocks;
  }

  protected static boolean isTag(ASTNode node) {
    return node.getElementType() == XmlElementType.HTML_TAG || node.getElementType() == XmlElementType.XML_TAG;
  }

  protected List<Block> buildChildren() {
    List<Block> result = new ArrayList<>();
    boolean tag = isTag(myNode);
    Indent content = tag && myXmlFormattingPolicy.indentChildrenOf((XmlTag)myNode.getPsi()) ? Indent.getNormalIndent() : Indent.getNoneIndent();
    ASTNode child = myNode.getFirstChildNode();
    if (tag) { // the start tag, up to its '>' or '/>'
      ASTNode last = child;
      while (last.getTreeNext() != null && last.getElementType() != XmlTokenType.XML_TAG_END && last.getElementType() != XmlTokenType.XML_EMPTY_ELEMENT_END) last = last.getTreeNext();
      result.add(createLeafBlock(child, new TextRange(child.getStartOffset(), last.getTextRange().getEndOffset()), Indent.getNoneIndent()));
      child = last.getTreeNext();
    }
    for (; child != null; child = child.getTreeNext()) {
      if (child.getElementType() == TokenType.WHITE_SPACE || child.getTextLength() == 0) continue;
      if (tag && child.getElementType() == XmlTokenType.XML_END_TAG_START) {
        result.add(createLeafBlock(child, new TextRange(child.getStartOffset(), myNode.getTextRange().getEndOffset()), Indent.getNoneIndent()));
        break;
      }
      if (isTag(child)) result.add(createTagBlock(child, content));
      else if (child.getElementType() == XmlElementType.XML_TEXT) {
        for (ASTNode word = child.getFirstChildNode(); word != null; word = word.getTreeNext()) {
          if (word.getElementType() != TokenType.WHITE_SPACE) result.add(createLeafBlock(word, word.getTextRange(), content));
        }
      }
      else result.add(createLeafBlock(child, child.getTextRange(), content));
    }
    return result;
  }

  /** The block of a child tag. */
  protected XmlBlock createTagBlock(ASTNode child, Indent indent) {
    return new XmlBlock(child, null, null, myXmlFormattingPolicy, indent, null);
  }

  /** A block kept as it stands (a token, a start or end tag, a comment). */
  protected Block createLeafBlock(ASTNode node, TextRange range, Indent indent) {
    return new XmlBlock(node, null, null, myXmlFormattingPolicy, indent, range) {
      @Override public boolean isLeaf() { return true; }
    };
  }
}

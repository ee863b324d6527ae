package com.intellij.jinja.template.formatter;

import com.intellij.formatting.*;
import com.intellij.jinja.template.parsing.DjangoTemplateTokenTypes;
import com.intellij.jinja.template.psi.Jinja2TemplateElementTypes;
import com.intellij.jinja.template.psi.impl.DjangoTagElementImpl;
import com.intellij.lang.ASTNode;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.TokenType;
import com.intellij.psi.formatter.xml.XmlFormattingPolicy;
import com.intellij.psi.tree.TokenSet;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The block of a template element ({% tag %}, {{ expression }}, a comment) and of its parts: one space stands inside the delimiters,
 * other whitespace within the element is kept.
 */
public class DjangoTemplateBlock implements ASTBlock {
  private static final TokenSet OPENERS = TokenSet.orSet(DjangoTemplateTokenTypes.TAG_STARTS, DjangoTemplateTokenTypes.EXPRESSION_STARTS);
  private static final TokenSet CLOSERS = TokenSet.orSet(DjangoTemplateTokenTypes.TAG_ENDS, DjangoTemplateTokenTypes.EXPRESSION_ENDS);
  private final ASTNode myNode;
  private final Wrap myWrap;
  private final Alignment myAlignment;
  private final XmlFormattingPolicy myPolicy;
  private final Indent myIndent;
  private List<Block> mySubBlocks;

  public DjangoTemplateBlock(ASTNode node, Wrap wrap, Alignment alignment, XmlFormattingPolicy policy) {
    this(node, wrap, alignment, policy, Indent.getNoneIndent());
  }

  public DjangoTemplateBlock(ASTNode node, Wrap wrap, Alignment alignment, XmlFormattingPolicy policy, Indent indent) {
    myNode = node;
    myWrap = wrap;
    myAlignment = alignment;
    myPolicy = policy;
    myIndent = indent;
  }

  /** The name of the tag this block stands for, or null when it is no tag. */
  public @Nullable String getTagName() {
    return myNode.getElementType() == Jinja2TemplateElementTypes.XML_TAG && myNode.getPsi() instanceof DjangoTagElementImpl tag ? tag.getTagName() : null;
  }

  /** The same block at another indent. */
  public DjangoTemplateBlock withIndent(Indent indent) {
    return new DjangoTemplateBlock(myNode, myWrap, myAlignment, myPolicy, indent);
  }

  @Override public @NotNull ASTNode getNode() { return myNode; }
  @Override public @NotNull TextRange getTextRange() { return myNode.getTextRange(); }
  @Override public @Nullable Wrap getWrap() { return myWrap; }
  @Override public @Nullable Indent getIndent() { return myIndent; }
  @Override public @Nullable Alignment getAlignment() { return myAlignment; }
  @Override public boolean isIncomplete() { return false; }
  @Override public boolean isLeaf() { return getSubBlocks().isEmpty(); }

  @Override
  public @NotNull List<Block> getSubBlocks() {
    if (mySubBlocks == null) {
      mySubBlocks = new ArrayList<>();
      for (ASTNode child = myNode.getFirstChildNode(); child != null; child = child.getTreeNext()) {
        if (child.getElementType() != TokenType.WHITE_SPACE && child.getTextLength() > 0) mySubBlocks.add(new DjangoTemplateBlock(child, null, null, myPolicy));
      }
    }
    return mySubBlocks;
  }

  @Override
  public @Nullable Spacing getSpacing(@Nullable Block child1, @NotNull Block child2) {
    boolean delimiter = child1 instanceof ASTBlock left && left.getNode() != null && OPENERS.contains(left.getNode().getElementType())
                        || child2 instanceof ASTBlock right && right.getNode() != null && CLOSERS.contains(right.getNode().getElementType());
    return delimiter ? Spacing.createSpacing(1, 1, 0, false, 0) : null;
  }
}

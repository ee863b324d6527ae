// Stand-in for the host IDE's API (not rebuilt): the root node of a file's syntax tree; holds the text and creates PSI for its nodes.
package com.intellij.psi.impl.source.tree;

import com.intellij.lang.ASTNode;
import com.intellij.lang.ParserDefinition;
import com.intellij.psi.PsiElement;
import com.intellij.psi.TokenType;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds the file's text and makes PSI for each node: error and whitespace types first, then
 * outer-language, comment and plain leaves, else the parser definition's element (a plain wrapper
 * without one); unlike the IDE, offsets stay as layOut sets them once.
 */
public class FileElement extends CompositeElement {
  private final CharSequence myText;
  private final @Nullable ParserDefinition myDefinition;

  public FileElement(@NotNull IElementType type, @NotNull CharSequence text, @Nullable ParserDefinition definition) {
    super(type);
    myText = text;
    myDefinition = definition;
  }

  CharSequence text() { return myText; }

  PsiElement createPsi(@NotNull TreeElement node) {
    IElementType type = node.getElementType();
    if (type == TokenType.ERROR_ELEMENT) return new PsiErrorElementImpl(node);
    TokenSet ws = myDefinition == null ? TokenSet.create(TokenType.WHITE_SPACE) : myDefinition.getWhitespaceTokens();
    if (ws.contains(type) || type == TokenType.WHITE_SPACE) return new PsiWhiteSpaceImpl(node);
    if (node instanceof LeafElement) {
      if (type instanceof com.intellij.psi.tree.OuterLanguageElementType) return new com.intellij.psi.templateLanguages.OuterLanguageElementImpl(node);
      if (myDefinition != null && myDefinition.getCommentTokens().contains(type)) return new PsiCommentImpl(node);
      return new LeafPsiElement(node);
    }
    return myDefinition != null ? myDefinition.createElement(node) : new com.intellij.extapi.psi.ASTWrapperPsiElement(node);
  }

  /** Lays out offsets and lengths after the builder has added every node. */
  public static int layOut(@NotNull TreeElement node, int start) {
    node.myStart = start;
    if (node instanceof CompositeElement c) {
      int offset = start;
      for (ASTNode child = c.getFirstChildNode(); child != null; child = child.getTreeNext()) offset = layOut((TreeElement)child, offset);
      c.myLength = offset - start;
      return offset;
    }
    return start + node.getTextLength();
  }
}

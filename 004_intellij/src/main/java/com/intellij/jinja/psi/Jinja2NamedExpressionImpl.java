package com.intellij.jinja.psi;

import com.intellij.jinja.model.TagLibrary;
import com.intellij.jinja.template.Jinja2TemplateElementGenerator;
import com.intellij.jinja.template.parsing.DjangoTemplateTokenTypes;
import com.intellij.jinja.template.psi.DjangoTagName;
import com.intellij.jinja.template.psi.VariableDeclaringTag;
import com.intellij.jinja.template.psi.impl.Jinja2TagNameImpl;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiNameIdentifierOwner;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceService;
import com.intellij.psi.impl.source.resolve.reference.ReferenceProvidersRegistry;
import com.intellij.psi.search.LocalSearchScope;
import com.intellij.psi.search.SearchScope;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.psi.util.PsiUtilCore;
import com.intellij.ui.IconManager;
import com.intellij.ui.PlatformIcons;
import com.intellij.util.IncorrectOperationException;
import com.intellij.util.containers.Stack;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * PSI node for a name written in a template; it is its own name owner, so its whole text is the
 * name.
 */
public class Jinja2NamedExpressionImpl extends Jinja2ElementImpl implements PsiNameIdentifierOwner {
  public Jinja2NamedExpressionImpl(@NotNull ASTNode astNode) {
    super(astNode);
  }

  @Override
  public String toString() {
    return "DjangoNamedExpression";
  }

  @Override
  public String getName() {
    return getText();
  }

  @Override
  public PsiElement setName(@NonNls @NotNull String name) throws IncorrectOperationException {
    // Renaming swaps in a freshly generated node instead of editing text in place; the returned
    // element is the replacement, not this one.
    return replace(new Jinja2NamedExpressionImpl(Jinja2TemplateElementGenerator.Companion.getInstance(getProject()).createNameIdentifier(name)));
  }

  @Override
  public PsiElement getNameIdentifier() {
    final ASTNode nameNode = getNameNode();
    return nameNode != null ? nameNode.getPsi() : null;
  }

  /**
   * Null when the node holds no ID token, in which case getNameIdentifier also returns null.
   */
  @Nullable
  public ASTNode getNameNode() {
    //noinspection ConstantConditions
    return getNode().findChildByType(DjangoTemplateTokenTypes.ID);
  }

  @Override
  public PsiReference @NotNull [] getReferences() {
    return ReferenceProvidersRegistry.getReferencesFromProviders(this, PsiReferenceService.Hints.NO_HINTS);
  }

  /**
   * Limits usages to the declaring tag plus the siblings of its parent up to the end tag of the
   * enclosing block; outside a declaring tag the default scope applies.
   */
  @Override
  public @NotNull SearchScope getUseScope() {
    List<PsiElement> scopeList = new ArrayList<>();
    VariableDeclaringTag tag = PsiTreeUtil.getParentOfType(this, VariableDeclaringTag.class);
    if (tag == null) return super.getUseScope();
    scopeList.add(tag);
    Jinja2TagNameImpl tagNameImpl = PsiTreeUtil.getChildOfType(tag, Jinja2TagNameImpl.class);
    TagLibrary tagLibrary = TagLibrary.getInstance(getProject());
    // Tracks opened tags that need a close tag, so their own end tags are not mistaken for the end
    // of the enclosing block.
    Stack<Jinja2TagNameImpl> pairIncludeTags = new Stack<>();
    // Tags met in the scan that take no close tag, so an end tag of one (such as a block-form set's
    // endset) is not mistaken for the end of the enclosing block either.
    List<Jinja2TagNameImpl> optionalPairTags = new ArrayList<>();
    // the scope runs over the following siblings until an end tag closes the enclosing block
    PsiElement sibling = tag.getParent().getNextSibling();
    while(sibling != null) {
      // The sibling is added before checking it, so the closing end tag itself is part of the
      // scope.
      scopeList.add(sibling);
      Jinja2TagNameImpl nameImpl = PsiTreeUtil.findChildOfAnyType(sibling, Jinja2TagNameImpl.class);
      if (nameImpl != null) {
        if (tagLibrary.requiresCloseTag(nameImpl)) {
          pairIncludeTags.add(nameImpl);
        }
        else if (!TagLibrary.startsWithEndPrefix(nameImpl)) {
          optionalPairTags.add(nameImpl);
        }
        if (TagLibrary.startsWithEndPrefix(nameImpl)) {
          // An end tag with nothing open on the stack belongs to the enclosing block and ends the
          // scan, unless it closes a tag of the scan that takes no close tag.
          if (pairIncludeTags.isEmpty()) {
            if (optionalPairTags.stream().noneMatch(opened -> TagLibrary.isCloseTagFor(nameImpl, opened))) break;
          }
          // Only the top entry is compared; an end tag that does not match it leaves the stack
          // unchanged.
          else if (TagLibrary.isCloseTagFor(nameImpl, pairIncludeTags.peek())) {
            pairIncludeTags.pop();
          }
        }
      }
      sibling = sibling.getNextSibling();
    }

    return new LocalSearchScope(PsiUtilCore.toPsiElementArray(scopeList));
  }

  @Override
  public Icon getIcon(int flags) {
    return IconManager.getInstance().getPlatformIcon(PlatformIcons.Variable);
  }
}

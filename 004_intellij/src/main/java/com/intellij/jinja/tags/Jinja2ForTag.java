/*
 * Models a for tag that declares loop variables for the template and works out their Python type.
 * Declarations are offered only to lookups inside the tag and only once the tag has an IN token;
 * the library's loop-iterator name is declared first, pointing at this tag, before deferring to
 * the base class. The element type comes from resolving the expression after IN and then applying
 * synthetic __iter__ and __next__ calls. A static factory links a use of the loop-iterator name to
 * an open for tag through a reference whose type exposes the library's loop attributes.
 */
package com.intellij.jinja.tags;

import com.intellij.jinja.model.TagLibrary;
import com.intellij.jinja.model.TemplateLanguageTagLibraries;
import com.intellij.jinja.model.TemplateLanguageTagLibrary;
import com.intellij.jinja.psi.Jinja2ElementImpl;
import com.intellij.jinja.ref.Jinja2Reference;
import com.intellij.jinja.ref.TypedReference;
import com.intellij.jinja.template.parsing.DjangoTemplateTokenTypes;
import com.intellij.jinja.template.psi.DjangoTagName;
import com.intellij.jinja.template.psi.VariableDeclarationProcessor;
import com.intellij.jinja.template.psi.impl.Jinja2MemberExpressionImpl;
import com.intellij.jinja.template.psi.impl.Jinja2MemberNameImpl;
import com.intellij.jinja.template.psi.impl.Jinja2VariableReferenceImpl;
import com.intellij.jinja.template.tags.VariableDeclaringTagBase;
import com.intellij.lang.ASTNode;
import com.intellij.openapi.util.Ref;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.python.PySyntheticType;
import com.jetbrains.python.codeInsight.PyCustomMember;
import com.jetbrains.python.psi.types.PySyntheticCallHelper;
import com.jetbrains.python.psi.types.PyType;
import com.jetbrains.python.psi.types.TypeEvalContext;

import java.util.Collections;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Jinja2ForTag extends VariableDeclaringTagBase {
  public Jinja2ForTag(@NotNull ASTNode astNode) {
    super(astNode);
  }

  @Override
  public String toString() {
    return "DjangoForTag";
  }

  @Override
  public boolean processVariableDeclarations(VariableDeclarationProcessor processor, boolean insideTag) {
    // Outside the tag nothing is declared here, and returning true lets the declaration walk go
    // on.
    if (!insideTag) return true;
    final ASTNode inElement = getNode().findChildByType(DjangoTemplateTokenTypes.IN);
    // Without an IN token, as in a half-typed "for x", there is no loop yet, so nothing is
    // declared.
    if (inElement == null) return true;
    // The synthetic iterator name is fed before the loop variables, with this tag as both the
    // declaration and the declaring tag.
    addSyntheticVariables(processor);
    return super.processVariableDeclarations(processor, insideTag);
  }

  @Override
  public PyType computeVariableType() {
    // The element type of the iterated container, or null when any resolving step fails.
    return getElementType(getNode());
  }

  private void addSyntheticVariables(VariableDeclarationProcessor processor) {
    TemplateLanguageTagLibrary tagLib = (TemplateLanguageTagLibrary) TemplateLanguageTagLibraries.INSTANCE.forLanguage(getContainingFile().getLanguage());
    processor.processVariableDeclaration(tagLib.getForLoopIterator(), this, this);
  }

  @Nullable
  public static ForLoopReference createForLoopReference(@NotNull Jinja2ElementImpl element) {
    TemplateLanguageTagLibrary tagLib = (TemplateLanguageTagLibrary) TemplateLanguageTagLibraries.INSTANCE.forLanguage(element.getContainingFile().getLanguage());
    // Only an element whose name equals the library's loop-iterator name gets this reference; any
    // other name returns null at once.
    if (!tagLib.getForLoopIterator().equals(element.getName())) return null;
    final Ref<Jinja2ForTag> result = new Ref<>();
    // The first open for tag reported stops the walk by returning false, so later tags are never
    // looked at.
    TagLibrary.getInstance(element.getProject()).processPrecedingOpenedTags(element, new TagLibrary.OpenTagProcessor()  {
      @Override
      public boolean process(@NotNull DjangoTagName tag, boolean open) {
        if ("for".equals(tag.getTagName()) && open) {
          result.set(PsiTreeUtil.getParentOfType(tag, Jinja2ForTag.class));
          return false;
        }
        return true;
      }
    });
    Jinja2ForTag forTag = result.get();
    // Null when no open for tag was found, such as the iterator name used outside any loop.
    return forTag != null ? new ForLoopReference(element, forTag, tagLib.getForLoopAttributes()) : null;
  }

  @Nullable
  private PyType getElementType(ASTNode containerNode) {
    TypeEvalContext context = TypeEvalContext.userInitiated(getProject(), null);
    PyType type = getNodeType(containerNode, context);
    if (type == null) return null;
    // Mirrors Python iteration: if the container resolved to a list of str, __iter__ would give an
    // iterator type and __next__ on it would give str, the loop variable's type.
    type = PySyntheticCallHelper.getCallTypeByFunctionName("__iter__", type, Collections.emptyList(), context);
    if (type == null) return null;
    return PySyntheticCallHelper.getCallTypeByFunctionName("__next__", type, Collections.emptyList(), context);
  }

  @Nullable
  private static PyType getNodeType(ASTNode containerNode, @NotNull TypeEvalContext context) {
    // The node passed in is the for tag's own node, so IN is looked up among its direct children.
    final ASTNode inElement = containerNode.findChildByType(DjangoTemplateTokenTypes.IN);
    if (inElement != null) {
      // A member expression after IN, such as items.values, takes its type from the reference on
      // its last child, the member name.
      Jinja2MemberExpressionImpl expression = PsiTreeUtil.getNextSiblingOfType(inElement.getPsi(), Jinja2MemberExpressionImpl.class);
      TypedReference reference = null;
      if (expression != null) {
        PsiElement element = expression.getLastChild();
        if (element instanceof Jinja2MemberNameImpl) {
          final PsiReference ref = element.getReference();
          if (ref instanceof TypedReference) {
            reference = (TypedReference) ref;
          }
        }
      }
      else {
        // Otherwise a plain variable reference after IN is tried, using the first of its
        // references that is a TypedReference.
        Jinja2VariableReferenceImpl reference1 = PsiTreeUtil.getNextSiblingOfType(inElement.getPsi(), Jinja2VariableReferenceImpl.class);
        if (reference1 != null) {
          final PsiReference ref = ContainerUtil.find(reference1.getReferences(), element -> element instanceof TypedReference);
          if (ref instanceof TypedReference) {
            reference = (TypedReference) ref;
          }
        }
      }

      // With no typed reference found, or no IN token, the type stays unknown and null is
      // returned.
      if (reference != null) {
        return reference.resolveType(context);
      }
    }
    return null;
  }

  /**
   * Resolves the loop-iterator name to its for tag and types it as a synthetic object named
   * "forloop" whose members are the library's attribute names.
   */
  public static class ForLoopReference extends Jinja2Reference implements TypedReference  {
    private final Jinja2ForTag myForTag;
    private final String[] myAttributes;

    ForLoopReference(@NotNull PsiElement element, @NotNull Jinja2ForTag forTag, String[] attributes) {
      super(element);
      myForTag = forTag;
      myAttributes = attributes;
    }

    @Override
    public PsiElement resolve() {
      return myForTag;
    }


    @Override
    public @NotNull PyType resolveType(@NotNull TypeEvalContext context) {
      // A new type is built on each call from the stored attribute names, with the for tag as its
      // owner.
      return new PySyntheticType("forloop", myForTag, getAttributes());
    }

    private PyCustomMember[] getAttributes() {
      // One member per attribute name in the same order; an empty attribute array gives a type
      // with no members.
      PyCustomMember[] res = new PyCustomMember[myAttributes.length];
      int i = 0;
      for (String attribute : myAttributes) {
        res[i++] = new PyCustomMember(attribute, null);
      }

      return res;
    }
  }
}

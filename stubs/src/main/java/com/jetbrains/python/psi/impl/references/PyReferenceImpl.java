// Stand-in for the Python plug-in (host, not rebuilt): references of Python names — the registered resolve providers first, then a qualified
// name among the members of its qualifier's type, an unqualified one among the definitions reaching it in the enclosing scopes' control
// flow (includes and other implicit imports too), else among those scopes' declarations.
package com.jetbrains.python.psi.impl.references;

import com.intellij.codeInsight.controlflow.Instruction;
import com.intellij.lang.ASTNode;
import com.intellij.lang.annotation.HighlightSeverity;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiPolyVariantReference;
import com.intellij.psi.ResolveResult;
import com.intellij.util.IncorrectOperationException;
import com.jetbrains.python.codeInsight.controlflow.ScopeOwner;
import com.jetbrains.python.codeInsight.dataflow.scope.ScopeUtil;
import com.jetbrains.python.codeInsight.controlflow.ControlFlowCache;
import com.jetbrains.python.psi.PyImplicitImportNameDefiner;
import com.jetbrains.python.psi.PyQualifiedExpression;
import com.jetbrains.python.refactoring.PyDefUseUtil;
import com.jetbrains.python.psi.impl.PyReferenceExpressionImpl;
import com.jetbrains.python.psi.impl.ResolveResultList;
import com.jetbrains.python.psi.resolve.PyReferenceResolveProvider;
import com.jetbrains.python.psi.resolve.PyResolveContext;
import com.jetbrains.python.psi.resolve.PyResolveUtil;
import com.jetbrains.python.psi.resolve.RatedResolveResult;
import com.jetbrains.python.psi.types.TypeEvalContext;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Comparator;
import java.util.List;

public class PyReferenceImpl implements PsiPolyVariantReference {
  protected final PyQualifiedExpression myElement;
  protected final PyResolveContext myContext;

  public PyReferenceImpl(@NotNull PyQualifiedExpression element, @NotNull PyResolveContext context) {
    myElement = element;
    myContext = context;
  }

  @Override public PsiElement getElement() { return myElement; }

  @Override public TextRange getRangeInElement() {
    ASTNode name = myElement instanceof PyReferenceExpressionImpl r ? r.getNameElement() : null;
    if (name == null) return new TextRange(0, myElement.getTextLength());
    int start = name.getStartOffset() - myElement.getTextRange().getStartOffset();
    return new TextRange(start, start + name.getTextLength());
  }

  @Override public @Nullable PsiElement resolve() {
    ResolveResult[] results = multiResolve(false);
    return results.length == 0 ? null : results[0].getElement();
  }

  /**
   * Resolves afresh on every call here; the Python plug-in caches these results through the IDE's
   * ResolveCache.
   */
  @Override public ResolveResult @NotNull [] multiResolve(boolean incompleteCode) {
    List<RatedResolveResult> results = resolveInner();
    results.sort(Comparator.comparingInt(RatedResolveResult::getRate).reversed());
    return results.toArray(ResolveResult.EMPTY_ARRAY);
  }

  protected @NotNull List<RatedResolveResult> resolveInner() {
    ResolveResultList result = new ResolveResultList();
    String name = myElement.getReferencedName();
    if (name == null) return result;
    for (PyReferenceResolveProvider provider : PyReferenceResolveProvider.EP_NAME.getExtensionList()) {
      result.addAll(provider.resolveName(myElement, myContext.getTypeEvalContext()));
    }
    if (result.isEmpty() && myElement.getQualifier() != null) {
      com.jetbrains.python.psi.types.PyType type = myContext.getTypeEvalContext().getType(myElement.getQualifier());
      List<? extends RatedResolveResult> members = type == null ? null : type.resolveMember(name, myElement, com.jetbrains.python.psi.AccessDirection.READ, myContext);
      if (members != null) result.addAll(members);
    }
    if (result.isEmpty() && !myElement.isQualified()) {
      for (ScopeOwner owner = ScopeUtil.getScopeOwner(myElement); owner != null && result.isEmpty(); owner = ScopeUtil.getScopeOwner(owner)) {
        for (Instruction definition : getLatestDefinitions(name, owner, myElement)) {
          PsiElement e = definition.getElement();
          if (e instanceof PyImplicitImportNameDefiner definer) result.addAll(definer.multiResolveName(name));
          else result.poke(e, RatedResolveResult.RATE_NORMAL);
        }
        if (result.isEmpty()) for (PsiElement e : PyResolveUtil.resolveLocally(owner, name)) result.poke(e, RatedResolveResult.RATE_NORMAL);
      }
    }
    return result;
  }

  /** The definitions of a name that reach an anchor in the owner's control flow (implicit imports such as includes count). */
  protected @NotNull List<Instruction> getLatestDefinitions(@NotNull String referencedName, @NotNull ScopeOwner resolvedOwner, @Nullable PsiElement referenceAnchor) {
    return PyDefUseUtil.getLatestDefs(ControlFlowCache.getControlFlow(resolvedOwner), referencedName, referenceAnchor, false, true, myContext.getTypeEvalContext());
  }

  /**
   * Always ERROR here, qualified or not; in the Python plug-in an unresolved qualified name gets a
   * warning or no highlight.
   */
  public @Nullable HighlightSeverity getUnresolvedHighlightSeverity(TypeEvalContext context) { return HighlightSeverity.ERROR; }

  @Override public String getCanonicalText() { String n = myElement.getReferencedName(); return n == null ? "" : n; }
  /**
   * Throws here; the Python plug-in renames the reference by replacing its name identifier.
   */
  @Override public PsiElement handleElementRename(String newElementName) { throw new IncorrectOperationException("read-only"); }
  @Override public PsiElement bindToElement(PsiElement element) { throw new IncorrectOperationException("read-only"); }
  @Override public boolean isReferenceTo(PsiElement element) { return element != null && element == resolve(); }
  @Override public boolean isSoft() { return false; }
}

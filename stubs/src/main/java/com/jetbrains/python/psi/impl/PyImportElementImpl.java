// Stand-in for the Python plug-in (host, not rebuilt): imported names (a dotted reference and an optional 'as' target).
package com.jetbrains.python.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.psi.stubs.IStubElementType;
import com.intellij.psi.util.QualifiedName;
import com.jetbrains.python.psi.*;
import com.jetbrains.python.psi.resolve.RatedResolveResult;
import com.jetbrains.python.psi.stubs.PyImportElementStub;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

public class PyImportElementImpl extends PyBaseElementImpl<PyImportElementStub> implements PyImportElement, PyImportedNameDefiner {
  public PyImportElementImpl(@NotNull ASTNode node) { super(node); }
  public PyImportElementImpl(@NotNull PyImportElementStub stub, @NotNull IStubElementType nodeType) { super(stub, nodeType); }

  public @Nullable PyReferenceExpression getImportReferenceExpression() { return findChildByClass(PyReferenceExpression.class); }
  public @Nullable PyStatement getContainingImportStatement() { return getParent() instanceof PyStatement s ? s : null; }
  @Override public PyTargetExpression getAsNameElement() { return findChildByClass(PyTargetExpression.class); }

  @Override public QualifiedName getImportedQName() {
    PyReferenceExpression r = getImportReferenceExpression();
    return r instanceof PyReferenceExpressionImpl impl ? impl.asQualifiedName() : null;
  }

  @Override public String getVisibleName() {
    PyTargetExpression as = getAsNameElement();
    if (as != null) return as.getName();
    QualifiedName q = getImportedQName();
    return q == null || q.getComponentCount() == 0 ? null : q.getComponents().get(0);
  }

  /**
   * Yields the import element itself, whereas the plug-in yields the 'as' target when present and
   * otherwise the first qualifier of the imported reference.
   */
  @Override public @NotNull Iterable<PyElement> iterateNames() { return List.of(this); }
  /** Resolving what an import names is the host's analysis (empty here). */
  @Override public @NotNull List<RatedResolveResult> multiResolveName(@NotNull String name) { return List.of(); }
}

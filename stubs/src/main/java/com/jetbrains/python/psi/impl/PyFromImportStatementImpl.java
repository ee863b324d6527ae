// Stand-in for the Python plug-in (host, not rebuilt): from-import statements.
package com.jetbrains.python.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.psi.stubs.IStubElementType;
import com.intellij.psi.util.QualifiedName;
import com.jetbrains.python.PyElementTypes;
import com.jetbrains.python.PyTokenTypes;
import com.jetbrains.python.psi.PyFromImportStatement;
import com.jetbrains.python.psi.PyImportElement;
import com.jetbrains.python.psi.PyReferenceExpression;
import com.jetbrains.python.psi.stubs.PyFromImportStatementStub;
import org.jetbrains.annotations.NotNull;

public class PyFromImportStatementImpl extends PyBaseElementImpl<PyFromImportStatementStub> implements PyFromImportStatement {
  public PyFromImportStatementImpl(@NotNull ASTNode node) { super(node); }
  public PyFromImportStatementImpl(@NotNull PyFromImportStatementStub stub, @NotNull IStubElementType nodeType) { super(stub, nodeType); }
  @Override public boolean isStarImport() { return getNode().findChildByType(PyElementTypes.STAR_IMPORT_ELEMENT) != null; }
  @Override public PyImportElement @NotNull [] getImportElements() { return findChildrenByClass(PyImportElement.class); }
  /** The elements of the given type after the keyword. */
  protected PyImportElement @NotNull [] getImportElements(@NotNull com.intellij.psi.tree.IElementType elementType, @NotNull com.intellij.psi.tree.IElementType keyword) {
    java.util.List<PyImportElement> result = new java.util.ArrayList<>();
    boolean after = false;
    for (ASTNode c = getNode().getFirstChildNode(); c != null; c = c.getTreeNext()) {
      if (c.getElementType() == keyword) after = true;
      else if (after && c.getElementType() == elementType && c.getPsi() instanceof PyImportElement e) result.add(e);
    }
    return result.toArray(new PyImportElement[0]);
  }
  public PyReferenceExpression getImportSource() { return findChildByClass(PyReferenceExpression.class); }
  @Override public QualifiedName getImportSourceQName() { return getImportSource() instanceof PyReferenceExpressionImpl r ? r.asQualifiedName() : null; }
  /**
   * Counts every DOT token among the statement's direct children and never reads a stub, whereas
   * the plug-in takes the level from the stub when there is one and otherwise counts only the dots
   * right after the from keyword.
   */
  public int getRelativeLevel() { int n = 0; for (ASTNode c = getNode().getFirstChildNode(); c != null; c = c.getTreeNext()) if (c.getElementType() == PyTokenTypes.DOT) n++; return n; }
}

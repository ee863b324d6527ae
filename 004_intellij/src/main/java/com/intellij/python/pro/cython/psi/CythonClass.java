/*
 * Cython class declaration built on the Python class implementation, created from either an AST
 * node or a stub. Naming is delegated to CythonPsiUtil. Its type is always a fresh
 * CythonClassType, and it counts as a forward declaration when its body has no statements. Its
 * attributes are the variables of the variable-list statements plus the property statements in its
 * body. A bodiless declaration borrows its attributes from the same-named class in the implicit
 * definition file.
 */
package com.intellij.python.pro.cython.psi;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.python.pro.cython.CythonResolveUtil;
import com.intellij.python.pro.cython.psi.elementTypes.CythonStubElementTypes;
import com.intellij.python.pro.cython.types.CythonClassType;
import com.intellij.util.IncorrectOperationException;
import com.jetbrains.python.PyTokenTypes;
import com.jetbrains.python.psi.PyStatement;
import com.jetbrains.python.psi.impl.PyClassImpl;
import com.jetbrains.python.psi.stubs.PyClassStub;
import com.jetbrains.python.psi.types.PyType;
import com.jetbrains.python.psi.types.TypeEvalContext;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CythonClass extends PyClassImpl implements CythonNamedElement, CythonScopeOwner {

  public CythonClass(ASTNode astNode) {
    super(astNode);
  }

  public CythonClass(PyClassStub stub) {
    super(stub, CythonStubElementTypes.CLASS_DECLARATION);
  }

  @Override
  public PsiElement setName(@NotNull String name) throws IncorrectOperationException {
    return CythonPsiUtil.setName(this, name);
  }

  @Override
  public ASTNode getNameNode() {
    return CythonPsiUtil.getNameNode(this);
  }

  @Override
  @Nullable
  public CythonNameDecl getNameDecl() {
    return findChildByClass(CythonNameDecl.class);
  }

  @Override
  public boolean isForwardDeclaration() {
    // Only the count of statements matters: zero makes it forward, and any single statement of any
    // kind makes it a full declaration.
    return getStatementList().getStatements().length == 0;
  }

  @Override
  public @Nullable PyType getType(@NotNull final TypeEvalContext context, @NotNull final TypeEvalContext.Key key) {
    return new CythonClassType(this, true);
  }

  @Override
  public String toString() {
    return "CythonClass: "+ getName();  
  }

  @Override
  public List<? extends CythonNamedElement> getCythonNamedElements() {
    return getCythonAttributes();
  }

  /**
   * Attributes are collected in body order; statements other than variable lists and properties
   * are ignored.
   */
  public List<CythonNamedElement> getCythonAttributes() {
    List<CythonNamedElement> results = new ArrayList<>();
    for (PyStatement stmt : getStatementList().getStatements()) {
      if (stmt instanceof CythonVariableList) {
        results.addAll(((CythonVariableList)stmt).getVariables());
      }
      else if (stmt instanceof CythonProperty){
        results.add((CythonProperty)stmt);
      }
    }
    // A bodiless declaration takes its attributes from the implicit definition file
    if (results.isEmpty()) {
      final CythonFile implicit = CythonResolveUtil.findImplicitDefinitionFile(this);
      if (implicit != null) {
        // The lookup uses this class's own name; if the match there is missing or is not a
        // CythonClass, the empty local list is returned.
        final PsiElement defition = implicit.getElementNamed(this.getName());
        if (defition instanceof CythonClass) {
          return ((CythonClass)defition).getCythonAttributes();
        }
      }
    }
    return results;
  }

  public boolean isCppClass() {
    // Only direct identifier children are scanned, so `cppclass` marks the class whenever it
    // appears as one of them.
    for (PsiElement t : findChildrenByType(PyTokenTypes.IDENTIFIER)) {
      if ("cppclass".equals(t.getText())) {
        return true;
      }
    }
    return false;
  }
}

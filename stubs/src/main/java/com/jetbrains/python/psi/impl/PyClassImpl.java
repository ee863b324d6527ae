// Stand-in for the Python plug-in (host, not rebuilt): classes (name, bases, body); inheritance is the host's analysis (empty here).
package com.jetbrains.python.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.stubs.IStubElementType;
import com.intellij.util.IncorrectOperationException;
import com.jetbrains.python.PyElementTypes;
import com.jetbrains.python.psi.*;
import com.jetbrains.python.psi.stubs.PyClassStub;
import com.jetbrains.python.psi.types.PyType;
import com.jetbrains.python.psi.types.TypeEvalContext;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

public class PyClassImpl extends PyBaseElementImpl<PyClassStub> implements PyClass, com.jetbrains.python.codeInsight.controlflow.ScopeOwner {
  public PyClassImpl(@NotNull ASTNode node) { super(node); }
  public PyClassImpl(@NotNull PyClassStub stub, @NotNull IStubElementType nodeType) { super(stub, nodeType); }

  public @Nullable ASTNode getNameNode() { return PyNamedElementUtil.identifier(getNode()); }
  @Override public String getName() { ASTNode n = getNameNode(); return n == null ? null : n.getText(); }
  @Override public PsiElement getNameIdentifier() { ASTNode n = getNameNode(); return n == null ? null : n.getPsi(); }
  @Override public PsiElement setName(String name) { throw new IncorrectOperationException("read-only"); }
  @Override public int getTextOffset() { ASTNode n = getNameNode(); return n != null ? n.getStartOffset() : super.getTextOffset(); }
  @Override public @NotNull PyStatementList getStatementList() { return findChildByClass(PyStatementList.class); }

  private <T> List<T> members(Class<T> aClass) {
    List<T> result = new ArrayList<>();
    PyStatementList list = getStatementList();
    if (list != null) for (PyStatement s : list.getStatements()) if (aClass.isInstance(s)) result.add(aClass.cast(s));
    return result;
  }

  @Override public PyFunction @NotNull [] getMethods() { return members(PyFunction.class).toArray(PyFunction.EMPTY_ARRAY); }
  @Override public PyClass @NotNull [] getNestedClasses() { return members(PyClass.class).toArray(PyClass.EMPTY_ARRAY); }

  @Override public List<PyTargetExpression> getClassAttributes() {
    List<PyTargetExpression> result = new ArrayList<>();
    for (PyAssignmentStatement a : members(PyAssignmentStatement.class)) for (PyExpression t : a.getTargets()) if (t instanceof PyTargetExpression te) result.add(te);
    return result;
  }

  @Override public List<PyTargetExpression> getInstanceAttributes() { return List.of(); }

  @Override public PyExpression @NotNull [] getSuperClassExpressions() {
    PsiElement args = findChildByType(PyElementTypes.ARGUMENT_LIST);
    if (args == null) return PyExpression.EMPTY_ARRAY;
    List<PyExpression> result = new ArrayList<>();
    for (PsiElement c = args.getFirstChild(); c != null; c = c.getNextSibling()) if (c instanceof PyExpression e) result.add(e);
    return result.toArray(PyExpression.EMPTY_ARRAY);
  }

  @Override public PyClass[] getSuperClasses(TypeEvalContext context) { return PyClass.EMPTY_ARRAY; }
  @Override public List<PyClass> getAncestorClasses(TypeEvalContext context) { return List.of(); }

  @Override public PyFunction findMethodByName(String name, boolean inherited, TypeEvalContext context) {
    for (PyFunction f : getMethods()) if (name.equals(f.getName())) return f;
    return null;
  }

  @Override public PyTargetExpression findClassAttribute(String name, boolean inherited, TypeEvalContext context) {
    for (PyTargetExpression t : getClassAttributes()) if (name.equals(t.getName())) return t;
    return null;
  }

  @Override public PyDecoratorList getDecoratorList() { return findChildByClass(PyDecoratorList.class); }
  @Override public boolean isSubclass(String superClassQName, TypeEvalContext context) { return superClassQName.equals(getQualifiedName()); }
  @Override public String getQualifiedName() { return getName(); }
  public @Nullable PyType getType(@NotNull TypeEvalContext context, @NotNull TypeEvalContext.Key key) { return null; }
  @Override protected void acceptPyVisitor(PyElementVisitor visitor) { visitor.visitPyClass(this); }
  @Override public String toString() { return "PyClass: " + getName(); }
}

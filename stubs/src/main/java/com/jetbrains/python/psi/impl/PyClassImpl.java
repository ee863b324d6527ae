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

import com.intellij.psi.scope.PsiScopeProcessor;
import com.intellij.util.Processor;
import com.jetbrains.python.psi.types.PyClassLikeType;
import com.jetbrains.python.psi.types.PyClassTypeImpl;
import java.util.ArrayList;
import java.util.Map;
import java.util.List;

public class PyClassImpl extends PyBaseElementImpl<PyClassStub> implements PyClass, com.jetbrains.python.codeInsight.controlflow.ScopeOwner {
  public PyClassImpl(@NotNull ASTNode node) { super(node); }
  public PyClassImpl(@NotNull PyClassStub stub, @NotNull IStubElementType nodeType) { super(stub, nodeType); }

  @Override public @Nullable ASTNode getNameNode() { return PyNamedElementUtil.identifier(getNode()); }
  @Override public String getName() { ASTNode n = getNameNode(); return n == null ? null : n.getText(); }
  @Override public PsiElement getNameIdentifier() { ASTNode n = getNameNode(); return n == null ? null : n.getPsi(); }
  /**
   * Always throws, unlike the plug-in, which renames the class.
   */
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

  /**
   * Always empty, unlike the plug-in, which collects attributes assigned on self inside the
   * methods.
   */
  @Override public List<PyTargetExpression> getInstanceAttributes() { return List.of(); }

  @Override public PyExpression @NotNull [] getSuperClassExpressions() {
    PsiElement args = findChildByType(PyElementTypes.ARGUMENT_LIST);
    if (args == null) return PyExpression.EMPTY_ARRAY;
    List<PyExpression> result = new ArrayList<>();
    for (PsiElement c = args.getFirstChild(); c != null; c = c.getNextSibling()) if (c instanceof PyExpression e) result.add(e);
    return result.toArray(PyExpression.EMPTY_ARRAY);
  }

  /**
   * No bases are resolved here, so both are empty, unlike the plug-in.
   */
  @Override public PyClass[] getSuperClasses(TypeEvalContext context) { return PyClass.EMPTY_ARRAY; }
  @Override public List<PyClass> getAncestorClasses(TypeEvalContext context) { return List.of(); }

  /**
   * The inherited flag is ignored: only this class's own body is searched, where the plug-in also
   * searches the ancestors.
   */
  @Override public PyFunction findMethodByName(String name, boolean inherited, TypeEvalContext context) {
    for (PyFunction f : getMethods()) if (name.equals(f.getName())) return f;
    return null;
  }

  @Override public PyTargetExpression findClassAttribute(String name, boolean inherited, TypeEvalContext context) {
    for (PyTargetExpression t : getClassAttributes()) if (name.equals(t.getName())) return t;
    return null;
  }

  @Override public PyDecoratorList getDecoratorList() { return findChildByClass(PyDecoratorList.class); }
  /**
   * True only for the class's own name, since ancestors are never resolved; the plug-in also
   * matches any ancestor's qualified name.
   */
  @Override public boolean isSubclass(String superClassQName, TypeEvalContext context) { return superClassQName.equals(getQualifiedName()); }
  /**
   * The bare class name, without the module path the plug-in's qualified name carries.
   */
  @Override public String getQualifiedName() { return getName(); }
  @Override public @Nullable PyType getType(TypeEvalContext context, TypeEvalContext.Key key) { return new PyClassTypeImpl(this, true); }
  @Override public PyClassLikeType getType(TypeEvalContext context) { return new PyClassTypeImpl(this, true); }

  // what follows needs the host's class hierarchy and type analysis for inherited members: the stand-in answers from the class's own body
  @Override public PyArgumentList getSuperClassExpressionList() { return findChildByClass(PyArgumentList.class); }
  @Override public List<PyClassLikeType> getSuperClassTypes(TypeEvalContext context) { return List.of(); }
  @Override public PyFunction[] getMethodsInherited(TypeEvalContext context) { return getMethods(); }
  @Override public List<PyFunction> multiFindMethodByName(String name, boolean inherited, TypeEvalContext context) {
    List<PyFunction> result = new ArrayList<>();
    for (PyFunction f : getMethods()) if (name.equals(f.getName())) result.add(f);
    return result;
  }
  @Override public PyFunction findInitOrNew(boolean inherited, TypeEvalContext context) {
    PyFunction init = findMethodByName("__init__", inherited, context);
    return init != null ? init : findMethodByName("__new__", inherited, context);
  }
  @Override public List<PyFunction> multiFindInitOrNew(boolean inherited, TypeEvalContext context) {
    PyFunction f = findInitOrNew(inherited, context);
    return f == null ? List.of() : List.of(f);
  }
  /**
   * No properties are found here, unlike the plug-in, which recognises property() assignments and
   * property decorators.
   */
  @Override public Property findProperty(String name, boolean inherited, TypeEvalContext context) { return null; }
  @Override public Map<String, Property> getProperties() { return Map.of(); }
  @Override public Map<String, Property> getPropertiesInherited(TypeEvalContext context) { return Map.of(); }
  @Override public boolean visitMethods(Processor<? super PyFunction> processor, boolean inherited, TypeEvalContext context) {
    for (PyFunction f : getMethods()) if (!processor.process(f)) return false;
    return true;
  }
  @Override public boolean visitClassAttributes(Processor<? super PyTargetExpression> processor, boolean inherited, TypeEvalContext context) {
    for (PyTargetExpression t : getClassAttributes()) if (!processor.process(t)) return false;
    return true;
  }
  @Override public List<PyTargetExpression> getClassAttributesInherited(TypeEvalContext context) { return getClassAttributes(); }
  @Override public PyTargetExpression findInstanceAttribute(String name, boolean inherited) { return null; }
  @Override public PyClass findNestedClass(String name, boolean inherited) {
    for (PyClass c : getNestedClasses()) if (name.equals(c.getName())) return c;
    return null;
  }
  @Override public boolean isNewStyleClass(TypeEvalContext context) { return true; }
  @Override public List<PyClassLikeType> getAncestorTypes(TypeEvalContext context) { return List.of(); }
  @Override public Property scanProperties(Processor<? super Property> processor, boolean inherited) { return null; }
  @Override public Property findPropertyByCallable(PyCallable callable) { return null; }
  @Override public boolean isSubclass(PyClass parent, TypeEvalContext context) { return parent == this; }
  @Override public List<String> getSlots(TypeEvalContext context) { return getOwnSlots(); }
  /**
   * Always null, unlike the plug-in, which reads the names from the class's __slots__ and gives
   * null only when there is none.
   */
  @Override public List<String> getOwnSlots() { return null; }
  @Override public PyStringLiteralExpression getDocStringExpression() { return com.jetbrains.python.documentation.docstrings.DocStringUtil.findDocStringExpression(getStatementList()); }
  @Override public String getDocStringValue() { PyStringLiteralExpression e = getDocStringExpression(); return e == null ? null : e.getStringValue(); }
  /**
   * Always null, unlike the plug-in, which parses the doc string.
   */
  @Override public StructuredDocString getStructuredDocString() { return null; }
  /**
   * Returns true without handing any declaration to the processor, unlike the plug-in.
   */
  @Override public boolean processClassLevelDeclarations(PsiScopeProcessor processor) { return true; }
  @Override public boolean processInstanceLevelDeclarations(PsiScopeProcessor processor, PsiElement location) { return true; }
  @Override public PyType getMetaClassType(TypeEvalContext context) { return null; }
  /**
   * Always null, unlike the plug-in, which finds the metaclass keyword or __metaclass__
   * assignment.
   */
  @Override public PyExpression getMetaClassExpression() { return null; }
  @Override public PyTypeParameterList getTypeParameterList() { return findChildByClass(PyTypeParameterList.class); }
  @Override protected void acceptPyVisitor(PyElementVisitor visitor) { visitor.visitPyClass(this); }
  @Override public String toString() { return "PyClass: " + getName(); }
}

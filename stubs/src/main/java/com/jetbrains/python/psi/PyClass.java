// Stand-in for the Python plug-in (host, not rebuilt): classes.
package com.jetbrains.python.psi;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiNameIdentifierOwner;
import com.intellij.psi.scope.PsiScopeProcessor;
import com.intellij.psi.stubs.IStubElementType;
import com.intellij.util.Processor;
import com.jetbrains.python.psi.stubs.PyClassStub;
import com.jetbrains.python.psi.types.PyClassLikeType;
import com.jetbrains.python.psi.types.PyType;
import com.jetbrains.python.psi.types.TypeEvalContext;

import java.util.List;
import java.util.Map;

public interface PyClass extends PsiNameIdentifierOwner, PyStatement, PyQualifiedNameOwner, PyTypedElement {
  PyClass[] EMPTY_ARRAY = new PyClass[0];
  ASTNode getNameNode();
  PyStatementList getStatementList();
  PyArgumentList getSuperClassExpressionList();
  PyExpression[] getSuperClassExpressions();
  List<PyClassLikeType> getSuperClassTypes(TypeEvalContext context);
  PyClass[] getSuperClasses(TypeEvalContext context);
  PyFunction[] getMethodsInherited(TypeEvalContext context);
  PyFunction[] getMethods();
  PyFunction findMethodByName(String name, boolean inherited, TypeEvalContext context);
  List<PyFunction> multiFindMethodByName(String name, boolean inherited, TypeEvalContext context);
  PyFunction findInitOrNew(boolean inherited, TypeEvalContext context);
  List<PyFunction> multiFindInitOrNew(boolean inherited, TypeEvalContext context);
  Property findProperty(String name, boolean inherited, TypeEvalContext context);
  Map<String, Property> getProperties();
  Map<String, Property> getPropertiesInherited(TypeEvalContext context);
  boolean visitMethods(Processor<? super PyFunction> processor, boolean inherited, TypeEvalContext context);
  boolean visitClassAttributes(Processor<? super PyTargetExpression> processor, boolean inherited, TypeEvalContext context);
  List<PyTargetExpression> getClassAttributes();
  List<PyTargetExpression> getClassAttributesInherited(TypeEvalContext context);
  PyTargetExpression findClassAttribute(String name, boolean inherited, TypeEvalContext context);
  List<PyTargetExpression> getInstanceAttributes();
  PyTargetExpression findInstanceAttribute(String name, boolean inherited);
  PyClass[] getNestedClasses();
  PyClass findNestedClass(String name, boolean inherited);
  boolean isNewStyleClass(TypeEvalContext context);
  List<PyClass> getAncestorClasses(TypeEvalContext context);
  List<PyClassLikeType> getAncestorTypes(TypeEvalContext context);
  Property scanProperties(Processor<? super Property> processor, boolean inherited);
  Property findPropertyByCallable(PyCallable callable);
  boolean isSubclass(PyClass parent, TypeEvalContext context);
  boolean isSubclass(String superClassQName, TypeEvalContext context);
  List<String> getSlots(TypeEvalContext context);
  List<String> getOwnSlots();
  String getDocStringValue();
  StructuredDocString getStructuredDocString();
  PyStringLiteralExpression getDocStringExpression();
  boolean processClassLevelDeclarations(PsiScopeProcessor processor);
  boolean processInstanceLevelDeclarations(PsiScopeProcessor processor, PsiElement location);
  PyType getMetaClassType(TypeEvalContext context);
  /** The metaclass type, looked up in the ancestors too when inherited. */
  default PyClassLikeType getMetaClassType(boolean inherited, TypeEvalContext context) {
    // inherited is ignored here, so the result is the same either way; PyCharm searches the
    // ancestors only when inherited is true.
    return getMetaClassType(context) instanceof PyClassLikeType t ? t : null;
  }
  PyExpression getMetaClassExpression();
  PyDecoratorList getDecoratorList();
  PyTypeParameterList getTypeParameterList();
  PyClassLikeType getType(TypeEvalContext context);
  IStubElementType getElementType();
  PyClassStub getStub();
}

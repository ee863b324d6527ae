// Stand-in for the Python plug-in (host, not rebuilt): classes.
package com.jetbrains.python.psi;

import com.intellij.psi.PsiNameIdentifierOwner;
import com.jetbrains.python.psi.types.TypeEvalContext;

import java.util.List;

public interface PyClass extends PyQualifiedNameOwner, PsiNameIdentifierOwner, PyStatement {
  PyClass[] EMPTY_ARRAY = new PyClass[0];
  PyStatementList getStatementList();
  PyFunction[] getMethods();
  PyClass[] getNestedClasses();
  List<PyTargetExpression> getClassAttributes();
  List<PyTargetExpression> getInstanceAttributes();
  PyExpression[] getSuperClassExpressions();
  PyClass[] getSuperClasses(TypeEvalContext context);
  List<PyClass> getAncestorClasses(TypeEvalContext context);
  PyFunction findMethodByName(String name, boolean inherited, TypeEvalContext context);
  PyTargetExpression findClassAttribute(String name, boolean inherited, TypeEvalContext context);
  PyDecoratorList getDecoratorList();
  boolean isSubclass(String superClassQName, TypeEvalContext context);
}

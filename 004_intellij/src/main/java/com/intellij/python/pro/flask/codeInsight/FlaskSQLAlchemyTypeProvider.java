/*
 * Supplies Python types for two kinds of assignment targets in Flask-SQLAlchemy code. The Model
 * attribute declared in the flask_sqlalchemy.SQLAlchemy class gets the declarative base stub type
 * from the shared SQLAlchemy provider. A variable assigned from a call that resolves to that class
 * gets an instance type of it. getReferenceType tries the attribute case first, then the
 * constructor case, and returns null when neither applies.
 */
package com.intellij.python.pro.flask.codeInsight;

import com.intellij.openapi.util.Ref;
import com.intellij.psi.PsiElement;
import com.intellij.psi.util.QualifiedName;
import com.intellij.python.pro.sqlalchemy.SQLAlchemyTypeProvider;
import com.jetbrains.python.psi.PyClass;
import com.jetbrains.python.psi.PyFile;
import com.jetbrains.python.psi.PyPsiFacade;
import com.jetbrains.python.psi.PyTargetExpression;
import com.jetbrains.python.psi.PyUtil;
import com.jetbrains.python.psi.resolve.PyResolveUtil;
import com.jetbrains.python.psi.types.PyClassType;
import com.jetbrains.python.psi.types.PyType;
import com.jetbrains.python.psi.types.PyTypeProviderBase;
import com.jetbrains.python.psi.types.PyTypeUtil;
import com.jetbrains.python.psi.types.TypeEvalContext;

import one.util.streamex.StreamEx;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FlaskSQLAlchemyTypeProvider extends PyTypeProviderBase {
  @Override
  public Ref<PyType> getReferenceType(@NotNull PsiElement referenceTarget, @NotNull TypeEvalContext context, @Nullable PsiElement anchor) {
    final PyTargetExpression target = PyUtil.as(referenceTarget, PyTargetExpression.class);
    if (target != null) {
      if (isSQLAlchemyModelAttribute(target)) {
        return PyTypeUtil.notNullToRef(SQLAlchemyTypeProvider.getDeclarativeBaseStubType(target));
      }

      if (isSQLAlchemyConstructorResult(target, context)) {
        // false asks for the instance type rather than the class-object type, since the target
        // holds what the constructor returned.
        return PyTypeUtil.notNullToRef(getClassType(target, "flask_sqlalchemy.SQLAlchemy", false));
      }
    }

    return null;
  }

  private static boolean isSQLAlchemyConstructorResult(@NotNull PyTargetExpression target, @NotNull TypeEvalContext context) {
    // For db = SQLAlchemy(app) the callee name is SQLAlchemy; a target not assigned from a call
    // gives null and is rejected here.
    final QualifiedName calleeName = target.getCalleeName();
    if (calleeName == null) {
      return false;
    }
    final PsiElement file = target.getContainingFile();
    if (!(file instanceof PyFile)) {
      return false;
    }
    // Resolving in the file's scope lets an import alias or a dotted name still match; one
    // resolved class with the exact qualified name is enough.
    return StreamEx.of(PyResolveUtil.resolveQualifiedNameInScope(calleeName, (PyFile)file, context))
      .select(PyClass.class)
      .map(PyClass::getQualifiedName)
      .anyMatch("flask_sqlalchemy.SQLAlchemy"::equals);
  }

  private static boolean isSQLAlchemyModelAttribute(@NotNull PyTargetExpression target) {
    // Only an attribute named Model whose enclosing class is flask_sqlalchemy.SQLAlchemy itself
    // qualifies; a Model declared in a subclass does not match.
    if ("Model".equals(target.getName()) && PyUtil.isAttribute(target)) {
      final PyClass pyClass = target.getContainingClass();
      return pyClass != null && "flask_sqlalchemy.SQLAlchemy".equals(pyClass.getQualifiedName());
    }

    return false;
  }

  @Nullable
  private static PyClassType getClassType(@NotNull PsiElement anchor, @NotNull String qualifiedName, boolean isDefinition) {
    final PyPsiFacade facade = PyPsiFacade.getInstance(anchor.getProject());
    // The class is looked up from the anchor's context, so this gives null when flask_sqlalchemy
    // cannot be resolved there.
    final PyClass pyClass = facade.createClassByQName(qualifiedName, anchor);
    return pyClass != null ? facade.createClassType(pyClass, isDefinition) : null;
  }
}

/*
 * Infers the type of an attribute read off one of Flask's app-context globals. When the
 * qualifier's class is listed in FLASK_APP_CONTEXT_GLOBALS, the attribute name is looked up in an
 * index that maps it to a class qualified name, and that class is resolved and returned as an
 * instance type. Any missing step returns null, leaving the expression to other providers.
 */
package com.intellij.python.pro.flask.codeInsight

import com.intellij.openapi.project.DumbAware
import com.intellij.python.pro.flask.FlaskFQNamesProvider
import com.intellij.python.pro.flask.stubs.FlaskGAttributesIndex
import com.jetbrains.python.psi.PyPsiFacade
import com.jetbrains.python.psi.PyReferenceExpression
import com.jetbrains.python.psi.PyTypedElement
import com.jetbrains.python.psi.types.PyClassType
import com.jetbrains.python.psi.types.PyClassTypeImpl
import com.jetbrains.python.psi.types.PyType
import com.jetbrains.python.psi.types.PyTypeProviderBase
import com.jetbrains.python.psi.types.TypeEvalContext

class FlaskGAttributesTypeProvider : PyTypeProviderBase(), DumbAware {

  override fun getReferenceExpressionType(referenceExpression: PyReferenceExpression, context: TypeEvalContext): PyType? {
    val qualifier = referenceExpression.qualifier ?: return null
    val qualifierType = context.getType(qualifier as PyTypedElement)

    if (qualifierType is PyClassType && qualifierType.pyClass.qualifiedName in FlaskFQNamesProvider.FLASK_APP_CONTEXT_GLOBALS.names) {
      val name = referenceExpression.name ?: return null
      val clsQName = FlaskGAttributesIndex.getEntriesForKey(name, referenceExpression.project) ?: return null
      val facade = PyPsiFacade.getInstance(referenceExpression.project)
      val cls = facade.createClassByQName(clsQName, referenceExpression) ?: return null
      // toInstance switches from the class-object type to the type of its instances, so the
      // attribute gets the members of an object of that class.
      return PyClassTypeImpl(cls, true).toInstance()
    }
    return null
  }
}

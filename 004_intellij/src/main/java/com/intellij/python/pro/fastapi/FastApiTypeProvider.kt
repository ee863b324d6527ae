/*
 * Gives a FastAPI application or router variable the type of the class it is built from. For a
 * target expression, it resolves the called name in the file's scope. It then takes the first
 * resolved class whose qualified name is in fastApiRouteNames and returns that class's type
 * wrapped in a Ref. It returns null when the element isn't a target, has no callee, or matches
 * neither class.
 */
package com.intellij.python.pro.fastapi

import com.intellij.openapi.util.Ref
import com.intellij.psi.PsiElement
import com.jetbrains.python.psi.PyClass
import com.jetbrains.python.psi.PyFile
import com.jetbrains.python.psi.PyPsiFacade
import com.jetbrains.python.psi.PyTargetExpression
import com.jetbrains.python.psi.resolve.PyResolveUtil
import com.jetbrains.python.psi.types.PyType
import com.jetbrains.python.psi.types.PyTypeProviderBase
import com.jetbrains.python.psi.types.PyTypeUtil
import com.jetbrains.python.psi.types.TypeEvalContext

class FastApiTypeProvider : PyTypeProviderBase() {
  override fun getReferenceType(referenceTarget: PsiElement, context: TypeEvalContext, anchor: PsiElement?): Ref<PyType>? {
    if (referenceTarget !is PyTargetExpression) return null

    val calleeName = referenceTarget.calleeName ?: return null
    val file = referenceTarget.containingFile as PyFile
    return PyResolveUtil.resolveQualifiedNameInScope(calleeName, file, context).firstOrNull {
      (it as? PyClass)?.qualifiedName in fastApiRouteNames
    }?.let {
      val facade = PyPsiFacade.getInstance(referenceTarget.project)
      // Passing false asks for the instance type, so the variable is typed as an object of the
      // class rather than the class itself.
      PyTypeUtil.notNullToRef(facade.createClassType(it as PyClass, false))
    }
  }
}

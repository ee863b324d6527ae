/*
 * Gives a Python assignment target the instance type of `flask.app.Flask` when the name of the
 * call it is assigned from resolves to that class. Any other target or callee gets null, which
 * leaves typing to other providers.
 */
package com.intellij.python.pro.flask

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

internal class FlaskAppTypeProvider : PyTypeProviderBase() {
    override fun getReferenceType(referenceTarget: PsiElement, context: TypeEvalContext, anchor: PsiElement?): Ref<PyType>? {
        if (referenceTarget !is PyTargetExpression) {
            return null
        }
        val calleeName = referenceTarget.calleeName ?: return null
        // The callee name is resolved in the containing file's scope rather than compared as text.
        // Any name that resolves to `flask.app.Flask` qualifies.
        val flaskAppClass = PyResolveUtil.resolveQualifiedNameInScope(calleeName, referenceTarget.containingFile as PyFile, context)
            .firstOrNull { it is PyClass && it.qualifiedName == "flask.app.Flask" }

        return if (flaskAppClass != null) {
            // Passing `false` yields the instance type of the class, not the type of the class
            // object itself.
            PyTypeUtil.notNullToRef<PyType>(PyPsiFacade.getInstance(referenceTarget.project).createClassType(flaskAppClass as PyClass, false))
        }
        else {
            null
        }
    }
}

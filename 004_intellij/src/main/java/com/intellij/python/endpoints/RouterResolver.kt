/*
 * Lets callers build a Router either from an assigned target plus an optional type, or from a call
 * expression alone.
 */
package com.intellij.python.endpoints

import com.jetbrains.python.psi.PyCallExpression
import com.jetbrains.python.psi.PyTargetExpression
import com.jetbrains.python.psi.types.PyType

import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
interface RouterResolver {
  fun smartResolve(pyTargetExpression: PyTargetExpression, type: PyType?): Router?
  fun dumbResolve(pyCallExpression: PyCallExpression): Router?
}

/*
 * Infers the type of a step function's parameter: the Gherkin API for the function turns a
 * decorator into a step definition, which reports the type by parameter name and position.
 */
package com.intellij.python.gherkin

import com.intellij.openapi.util.Ref
import com.intellij.python.gherkin.api.PyGherkinApi
import com.jetbrains.python.psi.PyFunction
import com.jetbrains.python.psi.PyNamedParameter
import com.jetbrains.python.psi.types.PyType
import com.jetbrains.python.psi.types.PyTypeProviderBase
import com.jetbrains.python.psi.types.TypeEvalContext

/**
 * Autodetects step function param type
 */
class PyBDDTypeProvider : PyTypeProviderBase() {
  override fun getParameterType(param: PyNamedParameter, func: PyFunction, context: TypeEvalContext): Ref<PyType>? {
    val decorators = func.decoratorList?.decorators ?: return null
    // Without a Gherkin API for this function, no type is inferred.
    val gherkinApi = PyGherkinApi.getPyGherkinApi(func) ?: return null
    // Function might have multiple decorators
    val definition = decorators.map { gherkinApi.getDefinitionByDecorator(it, context) }.first() ?: return null
    // Zero-based position among the declared parameters, or -1 if param is not among them.
    val index = func.parameterList.parameters.indexOf(param)
    // A null type yields null, not a Ref holding null.
    return Ref.create(definition.getType(context, param.name, index) ?: return null)
  }
}

// Stand-in for the Python plug-in (host, not rebuilt): finding decorators by name and telling fixture parameters; both need the host's index and resolve, so none are found.
@file:JvmName("PyTestFixtureUtilKt")
package com.jetbrains.python.testing.pyTestFixtures

import com.intellij.openapi.module.Module
import com.jetbrains.python.psi.PyDecorator
import com.jetbrains.python.psi.PyNamedParameter
import com.jetbrains.python.psi.types.TypeEvalContext

/** The decorators of the module named so (the stand-in keeps no decorator index). */
fun findDecoratorsByName(module: Module, names: Iterable<String>): List<PyDecorator> = emptyList()

/** Whether the parameter names a fixture of its test (the stand-in cannot resolve fixtures). */
fun PyNamedParameter.isFixture(context: TypeEvalContext): Boolean = false

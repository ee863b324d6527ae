/*
 * Tests whether a decorator's name is given, when or then.
 */
@file:JvmName("PyTestBDDFixtureKt")

package com.intellij.python.pytestBdd

import com.jetbrains.python.psi.PyDecorator

internal fun PyDecorator.isStepDefinition() = name in getBddStepDecoratorNames()

/*
 * Holds the step decorator names and checks, per element, whether pytest-bdd is the preferred
 * Gherkin framework.
 */
@file:JvmName("PyTestBDDKt")

package com.intellij.python.pytestBdd

import com.intellij.psi.PsiElement
import com.intellij.python.gherkin.api.PyGherkinApi

private val bddStepDecoratorNames = listOf("given", "when", "then")

/**
 * If no Gherkin API is found for the element, the result is false.
 */
fun isPyTestBDDEnabled(element: PsiElement): Boolean = PyGherkinApi.getPyGherkinApi(element)?.preferedFramework is PyTestBDDExtensionPoint

fun getBddStepDecoratorNames(): List<String> = bddStepDecoratorNames

// Stand-in for the Python plug-in (host, not rebuilt): where the helper scripts go on a run target.
@file:JvmName("PythonHelpersMappingsKt")
package com.jetbrains.python.run.target

import com.intellij.execution.target.TargetEnvironment
import com.intellij.execution.target.value.TargetEnvironmentFunctions
import com.intellij.python.community.helpersLocator.PythonHelpersLocator
import java.nio.file.Path
import java.util.function.Function

data class PythonHelpersMappings(val helpers: List<Pair<Path, Function<TargetEnvironment, String>>>)

/** The local helpers root goes to one directory on the target. */
fun singleDirectoryPythonHelpersMappings(targetPathFun: Function<TargetEnvironment, String>): PythonHelpersMappings =
  PythonHelpersMappings(listOf(PythonHelpersLocator.getHelpersRoot() to targetPathFun))

fun localPythonHelpersMappings(): PythonHelpersMappings =
  singleDirectoryPythonHelpersMappings(TargetEnvironmentFunctions.constant(PythonHelpersLocator.getHelpersRoot().toString()))

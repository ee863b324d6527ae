// Stand-in for the Python plug-in (host, not rebuilt): the project's interpreter.
@file:JvmName("PySdkProjectKt")
package com.jetbrains.python.sdk

import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.projectRoots.Sdk

/** The interpreter of the project's first module that has one. */
val Project.pythonSdk: Sdk?
  get() = ModuleManager.getInstance(this).modules.firstNotNullOfOrNull { it.getPythonSdk() }

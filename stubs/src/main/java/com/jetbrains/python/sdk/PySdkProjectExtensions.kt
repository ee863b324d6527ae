// Stand-in for the Python plug-in (host, not rebuilt): the interpreter of a project.
@file:JvmName("PySdkProjectExtKt")
package com.jetbrains.python.sdk

import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.openapi.roots.ProjectRootManager

/** The project's interpreter: the project SDK, else the first module's. */
fun getPythonSdk(project: Project): Sdk? =
  ProjectRootManager.getInstance(project).projectSdk ?: ModuleManager.getInstance(project).modules.firstNotNullOfOrNull { it.getPythonSdk() }

// Stand-in for the host IDE's API (not rebuilt): Kotlin helpers on projects.
@file:JvmName("ProjectUtilKt")
package com.intellij.openapi.project

import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleManager

val Project.modules: Array<Module> get() = ModuleManager.getInstance(this).modules

// Stand-in for the host IDE's API (not rebuilt): the module of a project opened on a folder.
@file:JvmName("ModuleRefsKt")
package com.intellij.openapi.project.impl

import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Ref
import com.intellij.openapi.vfs.VirtualFile

/** The module held by the reference, else the project's first module (kept in the reference). */
fun Ref<Module>.getOrInitializeModule(project: Project, baseDir: VirtualFile): Module =
  get() ?: ModuleManager.getInstance(project).modules.first().also { set(it) }

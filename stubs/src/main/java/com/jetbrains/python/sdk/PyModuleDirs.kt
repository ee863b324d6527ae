// Stand-in for the Python plug-in (host, not rebuilt): the folder of a module (its content root).
@file:JvmName("PyModuleDirsKt")
package com.jetbrains.python.sdk

import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile

fun Module.getBaseDir(): VirtualFile? = ModuleManager.contentRoot(this)?.let { LocalFileSystem.getInstance().findFileByPath(it.toString()) }

val Module.baseDir: VirtualFile?
  @JvmName("baseDirOf") get() = getBaseDir()

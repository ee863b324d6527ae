// Stand-in for the host IDE's API (not rebuilt): Kotlin helpers on virtual files.
@file:JvmName("VirtualFileUtil")
package com.intellij.openapi.vfs

import com.intellij.openapi.project.Project
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiManager

fun VirtualFile.findPsiFile(project: Project): PsiFile? = PsiManager.getInstance(project).findFile(this)

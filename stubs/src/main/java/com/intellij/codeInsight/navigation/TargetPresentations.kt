// Stand-in for the host IDE's API (not rebuilt): presentation helpers of navigation targets; the stand-in tracks no VCS file status, so files have no status colour.
@file:JvmName("TargetPresentationKt")
package com.intellij.codeInsight.navigation

import com.intellij.openapi.editor.markup.TextAttributes
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

fun fileStatusAttributes(project: Project, file: VirtualFile?): TextAttributes? = null

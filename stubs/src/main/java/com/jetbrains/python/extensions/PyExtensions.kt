// Stand-in for the Python plug-in (host, not rebuilt): Kotlin helpers; the module name of a file comes from its path below the project directory.
@file:JvmName("PyExtensionsKt")
package com.jetbrains.python.extensions

import com.intellij.psi.PsiFileSystemItem
import com.intellij.psi.util.QualifiedName
import java.nio.file.Path

val PsiFileSystemItem.qName: QualifiedName?
  get() {
    val file = virtualFile ?: return null
    // This stub names modules by their path below the project's base folder; the real plug-in
    // resolves them against source and interpreter roots.
    val base = project.basePath ?: return null
    val rel = runCatching { Path.of(base).relativize(Path.of(file.path)) }.getOrNull() ?: return null
    val parts = rel.map { it.toString() }.toMutableList()
    if (parts.isEmpty() || parts.any { it == ".." }) return null
    parts[parts.size - 1] = parts.last().removeSuffix(".py")
    if (parts.last() == "__init__") parts.removeAt(parts.size - 1)
    return QualifiedName.fromComponents(parts)
  }

/** The file or folder's PSI. */
fun com.intellij.openapi.vfs.VirtualFile.toPsi(project: com.intellij.openapi.project.Project): com.intellij.psi.PsiFileSystemItem? =
  if (isDirectory) com.intellij.psi.PsiManager.getInstance(project).findDirectory(this) else com.intellij.psi.PsiManager.getInstance(project).findFile(this)

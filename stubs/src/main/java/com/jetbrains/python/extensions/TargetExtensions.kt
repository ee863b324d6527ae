// Stand-in for the Python plug-in (host, not rebuilt): Kotlin helpers: targets of configurations and qualified names of classes.
@file:JvmName("TargetExtensionsKt")
package com.jetbrains.python.extensions

import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiManager
import com.jetbrains.python.nameResolver.FQNamesProvider
import com.jetbrains.python.psi.PyClass
import com.jetbrains.python.psi.PyQualifiedNameOwner
import com.jetbrains.python.psi.types.TypeEvalContext
import com.jetbrains.python.run.AbstractPythonRunConfiguration
import com.jetbrains.python.run.targetBasedConfiguration.PyRunTargetVariant
import com.jetbrains.python.run.targetBasedConfiguration.TargetWithVariant
import java.nio.file.Path

/** A path target names a file, a Python target a dotted name; custom text is always well formed. */
fun TargetWithVariant.isWellFormed(): Boolean = when (targetType) {
  PyRunTargetVariant.PATH -> !target.isNullOrBlank()
  PyRunTargetVariant.PYTHON -> target?.matches(Regex("[\\p{L}_][\\p{L}\\p{N}_]*(\\.[\\p{L}_][\\p{L}\\p{N}_]*)*")) == true
  PyRunTargetVariant.CUSTOM -> true
}

/** The file a path target names. */
fun TargetWithVariant.asVirtualFile(): VirtualFile? =
  if (targetType == PyRunTargetVariant.PATH) target?.let { LocalFileSystem.getInstance().findFileByPath(it) } else null

/** The module (file or package) a Python target names, looked up below the configuration's working folder. */
fun TargetWithVariant.asPsiElement(configuration: AbstractPythonRunConfiguration<*>): PsiElement? {
  if (targetType != PyRunTargetVariant.PYTHON) return null
  val name = target ?: return null
  val base = Path.of(configuration.workingDirectorySafe).resolve(name.replace('.', '/'))
  val file = listOf(".py", "/__init__.py").firstNotNullOfOrNull { LocalFileSystem.getInstance().findFileByPath(it) } ?: return null
  return PsiManager.getInstance(configuration.project).findFile(file)
}

fun FQNamesProvider.isNameMatches(element: PyQualifiedNameOwner): Boolean = element.qualifiedName in names

/** Whether the class inherits from one of the provider's classes. */
fun PyClass.inherits(context: TypeEvalContext, provider: FQNamesProvider): Boolean = provider.names.any { isSubclass(it, context) }

/** The module's Python interpreter. */
fun getSdk(module: com.intellij.openapi.module.Module): com.intellij.openapi.projectRoots.Sdk? =
  com.jetbrains.python.sdk.legacy.PythonSdkUtil.findPythonSdk(module)

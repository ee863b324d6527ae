/*
 * Offers completion after a flaskext qualifier by walking every root visible from the reference
 * and listing candidate extension entries. A chain of guards stops early, before any root is
 * visited: the parent must be a reference, it must be qualified by flaskext or imported from it,
 * and a flaskext package must exist. Each candidate must be a Python package directory or a Python
 * file other than __init__.py. Its shown name drops any flask_ prefix.
 */
package com.intellij.python.pro.flask.completion

import com.intellij.codeInsight.completion.CompletionContributor
import com.intellij.codeInsight.completion.CompletionParameters
import com.intellij.codeInsight.completion.CompletionResultSet
import com.intellij.codeInsight.lookup.LookupElementBuilder
import com.intellij.openapi.fileTypes.FileTypeRegistry
import com.intellij.openapi.project.DumbAware
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiManager
import com.intellij.python.pro.flask.FlaskFinder
import com.intellij.python.pro.flask.codeInsight.FlaskNames
import com.jetbrains.python.PyNames
import com.jetbrains.python.PythonFileType
import com.jetbrains.python.psi.PyFromImportStatement
import com.jetbrains.python.psi.PyImportElement
import com.jetbrains.python.psi.PyReferenceExpression
import com.jetbrains.python.psi.PyUtil
import com.jetbrains.python.psi.resolve.RootVisitorHost
import kotlin.sequences.Sequence

/**
 * Completes Flask extension names after a `flaskext` qualifier or in `from flaskext import ...`,
 * using modules found in `flaskext` and top-level `flask_*` entries of each root.
 */
class FlaskCompletionContributor : CompletionContributor(), DumbAware {
  @Suppress("UnstableApiUsage")
  override fun fillCompletionVariants(parameters: CompletionParameters, result: CompletionResultSet) {
    // The caret element is the identifier leaf, and its parent is the reference being completed.
    val reference = parameters.position.parent
    if (reference !is PyReferenceExpression) return
    if (!qualifierIsFlaskExt(reference)) return

    if (!FlaskFinder.flaskExtPackageExists(reference)) return
    val psiManager = PsiManager.getInstance(reference.project)

    RootVisitorHost.visitRoots(
      reference,
      visitor@{ sdkRoot: VirtualFile?, _, _, _ ->
        val rootVirtualDirectories: Sequence<VirtualFile> = sequence {
          // sdkRoot may be null, and findChild gives null when a root has no flaskext. orEmpty
          // turns both cases into no candidates.
          yieldAll(sdkRoot?.findChild("flaskext")?.children.orEmpty().asList())
          yieldAll(sdkRoot?.children?.filter { it.name.startsWith("flask_") }.orEmpty())
        }
        rootVirtualDirectories
          .filter { isFlaskExtension(it, psiManager, reference) }
          .map { LookupElementBuilder.create(getFlaskExtensionName(it)) }
          .forEach(result::addElement)

        // Returning true keeps the visit going, so every root adds its entries.
        return@visitor true
      }
    )
  }

  private fun qualifierIsFlaskExt(reference: PyReferenceExpression): Boolean {
    val qualifier = reference.qualifier?.text
    // The qualifier is matched by its text, so only a literal flaskext qualifier counts here.
    if (qualifier == FlaskNames.FLASK_EXT.toString()) return true

    // In `from flaskext import x`, the completed name is the imported element, so its parent is a
    // PyImportElement.
    val importElement = reference.parent as? PyImportElement
    val importStatement = importElement?.containingImportStatement
    return importStatement is PyFromImportStatement && importStatement.importSourceQName == FlaskNames.FLASK_EXT
  }

  private fun isFlaskExtension(dirOrFile: VirtualFile, psiManager: PsiManager, anchor: PsiElement): Boolean {
    if (dirOrFile.isDirectory) {
      val directory: PsiDirectory? = psiManager.findDirectory(dirOrFile)
      if (directory != null && PyUtil.isPackage(directory, false, anchor)) {
        return true
      }
    }
    else {
      // __init__.py belongs to its package directory, so it is not offered as a separate module.
      if (FileTypeRegistry.getInstance().isFileOfType(dirOrFile, PythonFileType.INSTANCE) && dirOrFile.name != PyNames.INIT_DOT_PY) {
        return true
      }
    }
    return false
  }

  private fun getFlaskExtensionName(file: VirtualFile): String {
    var name = if (file.isDirectory) file.name else file.nameWithoutExtension

    if (name.startsWith("flask_")) {
      // Strips the six-character flask_ prefix, so flask_login.py completes as login, while an
      // entry under flaskext keeps its own name.
      name = name.substring(6)
    }
    return name
  }
}

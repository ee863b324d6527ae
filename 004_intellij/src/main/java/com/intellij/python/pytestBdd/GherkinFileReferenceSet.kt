/*
 * Resolves file paths written in Python string literals as file references, and narrows completion
 * so that it proposes only directories and files of the Gherkin file type.
 */
package com.intellij.python.pytestBdd

import com.intellij.openapi.fileTypes.FileTypeRegistry
import com.intellij.openapi.util.Condition
import com.intellij.psi.PsiFileSystemItem
import com.jetbrains.python.psi.PyStringLiteralExpression
import com.jetbrains.python.psi.PyStringLiteralFileReferenceSet
import org.jetbrains.plugins.cucumber.psi.GherkinFileType

/**
 * File references in string literals; completion offers only directories and Gherkin files.
 */
internal class GherkinFileReferenceSet(literal: PyStringLiteralExpression) : PyStringLiteralFileReferenceSet(literal) {
  /**
   * Directories pass the filter so the user can complete a path one segment at a time down to a
   * feature file.
   */
  override fun getReferenceCompletionFilter(): Condition<PsiFileSystemItem> = Condition { it.isDirectory || FileTypeRegistry.getInstance().isFileOfType(it.virtualFile, GherkinFileType.INSTANCE) }
}

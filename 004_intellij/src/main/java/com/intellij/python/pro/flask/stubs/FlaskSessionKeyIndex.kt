/*
 * Builds a file-based index whose keys are the non-empty string literals used as subscripts on a
 * `session` reference that resolves locally to a name in
 * FlaskFQNamesProvider.FLASS_SESSION_MODULE. The indexer handles only Python files that are in
 * project content and belong to a module with Flask enabled. It walks every string literal and
 * keeps those matching PSI_PATTERN. getAllKeys reads the resulting keys project-wide. Values are
 * Void, so each file contributes only a set of keys.
 */
package com.intellij.python.pro.flask.stubs

import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.ProjectFileIndex
import com.intellij.patterns.PatternCondition
import com.intellij.patterns.PlatformPatterns
import com.intellij.patterns.PsiElementPattern
import com.intellij.psi.PsiElement
import com.intellij.python.pro.flask.configuration.getFlaskConfiguration
import com.intellij.util.indexing.DataIndexer
import com.intellij.util.indexing.FileBasedIndex
import com.intellij.util.indexing.FileContent
import com.intellij.util.indexing.ID
import com.intellij.util.indexing.ScalarIndexExtension
import com.intellij.util.io.EnumeratorStringDescriptor
import com.intellij.util.io.KeyDescriptor
import com.jetbrains.python.PythonFileType
import com.jetbrains.python.psi.PyRecursiveElementVisitor
import com.jetbrains.python.psi.PyStringLiteralExpression
import com.jetbrains.python.psi.PySubscriptionExpression
import com.jetbrains.python.psi.PyReferenceExpression
import com.jetbrains.python.psi.resolve.PyResolveUtil
import com.intellij.python.pro.flask.FlaskFQNamesProvider
import com.intellij.util.ProcessingContext

internal class FlaskSessionKeyIndex : ScalarIndexExtension<String>() {
  companion object {
    val NAME: ID<String, Void> = ID.create("Py.flask.session.key")
    fun getAllKeys(project: Project): Collection<String> =
      FileBasedIndex.getInstance().getAllKeys(NAME, project)
  }

  override fun traceKeyHashToVirtualFileMapping(): Boolean = true


  override fun getName() = NAME

  /**
   * Returns an empty map when the file has no module, lies outside project content, or its module
   * has Flask disabled. Repeated keys in one file collapse into a single map entry.
   */
  override fun getIndexer(): DataIndexer<String, Void, FileContent> = DataIndexer { inputData ->
    val map = HashMap<String, Void?>()
    val psiFile = inputData.psiFile
    val module = ModuleUtilCore.findModuleForPsiElement(psiFile) ?: return@DataIndexer map

    if (!ProjectFileIndex.getInstance(module.project).isInContent(psiFile.virtualFile)) return@DataIndexer map

    if (!getFlaskConfiguration(module).isFlaskEnabled(false)) return@DataIndexer map

    psiFile.accept(object : PyRecursiveElementVisitor() {
      override fun visitPyStringLiteralExpression(node: PyStringLiteralExpression) {
        if (PSI_PATTERN.accepts(node)) {
          val stringValue = node.getStringValue()
          // A subscript such as session[""] is not indexed.
          if (stringValue.isNotEmpty()) {
            map[node.getStringValue()] = null
          }
        }
        // Continues the recursive walk into this literal's children after checking it.
        super.visitPyStringLiteralExpression(node)
      }
    })
    return@DataIndexer map
  }

  /**
   * Non-Python files never reach the indexer.
   */
  override fun getInputFilter(): FileBasedIndex.InputFilter = FileBasedIndex.InputFilter { file ->
    file.fileType == PythonFileType.INSTANCE
  }

  override fun dependsOnFileContent(): Boolean = true

  override fun getKeyDescriptor(): KeyDescriptor<String> = EnumeratorStringDescriptor.INSTANCE


  /**
   * Stored index data is tied to this number, so a change to what the indexer emits needs a higher
   * value to force reindexing.
   */
  override fun getVersion(): Int = 1


  /**
   * Every step of the chain must succeed. The literal's direct parent must be a subscription whose
   * qualifier is a reference named exactly "session". The first qualified name that reference
   * resolves to through local imports must be listed in the Flask session names. Any null along
   * the way gives false.
   */
  private val hasSessionImport = object : PatternCondition<PsiElement>("Session import from flask") {
    override fun accepts(element: PsiElement, context: ProcessingContext?): Boolean {
      return (element.parent as? PySubscriptionExpression)
               ?.qualifier?.let { it as? PyReferenceExpression }
               ?.takeIf { it.name == "session" }
               ?.let { PyResolveUtil.resolveImportedElementQNameLocally(it).firstOrNull() }
               ?.let { FlaskFQNamesProvider.FLASS_SESSION_MODULE.names.contains(it.toString()) } == true
    }
  }


  /**
   * Because the session check looks only at the literal's direct parent, a literal nested deeper
   * inside the brackets, for example inside a concatenation, is not matched.
   */
  private val PSI_PATTERN: PsiElementPattern.Capture<PsiElement> = PlatformPatterns.psiElement()
    .inside(PyStringLiteralExpression::class.java)
    .inside(PySubscriptionExpression::class.java)
    .with(hasSessionImport)
}

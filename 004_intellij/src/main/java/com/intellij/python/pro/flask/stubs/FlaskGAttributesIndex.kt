/*
 * Indexes each attribute that Python files in Flask-enabled module content assign on `g`, keyed by
 * attribute name, with the qualified type name inferred from the assigned value. The indexer
 * visits every assignment statement. Literals map to builtin class names through qNameFromBuiltin.
 * Calls and references are resolved by qNameFromRefOrCall, through imports or else through
 * top-level classes of the same file. The companion reads the stored pairs back across the
 * project's whole scope, either for one attribute or for all of them.
 */
package com.intellij.python.pro.flask.stubs

import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.ProjectFileIndex
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.python.pro.flask.configuration.getFlaskConfiguration
import com.intellij.util.indexing.DataIndexer
import com.intellij.util.indexing.FileBasedIndex
import com.intellij.util.indexing.FileBasedIndexExtension
import com.intellij.util.indexing.FileContent
import com.intellij.util.indexing.ID
import com.intellij.util.io.DataExternalizer
import com.intellij.util.io.EnumeratorStringDescriptor
import com.intellij.util.io.KeyDescriptor
import com.jetbrains.python.PythonFileType
import com.jetbrains.python.psi.PyAssignmentStatement
import com.jetbrains.python.psi.PyBoolLiteralExpression
import com.jetbrains.python.psi.PyCallExpression
import com.jetbrains.python.psi.PyDictLiteralExpression
import com.jetbrains.python.psi.PyExpression
import com.jetbrains.python.psi.PyFile
import com.jetbrains.python.psi.PyListLiteralExpression
import com.jetbrains.python.psi.PyNoneLiteralExpression
import com.jetbrains.python.psi.PyNumericLiteralExpression
import com.jetbrains.python.psi.PyQualifiedExpression
import com.jetbrains.python.psi.PyRecursiveElementVisitor
import com.jetbrains.python.psi.PyReferenceExpression
import com.jetbrains.python.psi.PySetLiteralExpression
import com.jetbrains.python.psi.PyStringLiteralExpression
import com.jetbrains.python.psi.impl.PyBuiltinCache
import com.jetbrains.python.psi.resolve.PyResolveUtil

class FlaskGAttributesIndex : FileBasedIndexExtension<String, String>() {
  override fun getName(): ID<String, String> = NAME

  override fun getVersion(): Int = 0

  override fun dependsOnFileContent(): Boolean = true

  override fun getInputFilter(): FileBasedIndex.InputFilter = FileBasedIndex.InputFilter { it.fileType == PythonFileType.INSTANCE }

  override fun getIndexer(): DataIndexer<String, String, FileContent> = DataIndexer { fileContent ->
    val map: MutableMap<String, String> = mutableMapOf()

    val psiFile = fileContent.psiFile
    val module = ModuleUtilCore.findModuleForPsiElement(psiFile) ?: return@DataIndexer map
    val file = psiFile.virtualFile ?: return@DataIndexer map
    // Files outside project content, and files in modules without Flask enabled, yield an empty
    // map, so they add no entries.
    if (!ProjectFileIndex.getInstance(module.project).isInContent(file) || !getFlaskConfiguration(module).isFlaskEnabled(false)) return@DataIndexer map

    val pyFile = fileContent.psiFile as? PyFile ?: return@DataIndexer map
    pyFile.accept(object : PyRecursiveElementVisitor() {
      override fun visitPyAssignmentStatement(node: PyAssignmentStatement) {
        val assignedValue = node.assignedValue ?: return
        for (target in node.targets) {
          // A target counts only when its qualifier's text is exactly `g`. A plain name has no
          // qualifier and is skipped, and for `g.a.b` the qualifier text is `g.a`, which does not
          // match.
          val q = target as? PyQualifiedExpression ?: continue
          val qualifier = q.qualifier ?: continue
          if (qualifier.text != "g") continue
          val name = q.name ?: continue

          // Literal types are tried first. For a call, the callee is resolved instead of the call,
          // so `g.db = Database()` stores the qualified name of `Database`.
          val qName: String? = qNameFromBuiltin(assignedValue) ?: when {
            assignedValue is PyCallExpression -> {
              // If the callee is not a plain reference, this return leaves the whole statement and
              // skips any remaining targets.
              val callee = assignedValue.callee as? PyReferenceExpression ?: return
              qNameFromRefOrCall(callee, pyFile)
            }
            assignedValue is PyReferenceExpression -> qNameFromRefOrCall(assignedValue, pyFile)
            else -> null
          }

          if (qName != null) {
            // A later assignment to the same attribute in the same file overwrites the earlier
            // one, so each file keeps one type per attribute.
            map[name] = qName
          }
        }
      }
    })
    map
  }

  /**
   * Keys and values are both plain strings written through the enumerating string descriptor.
   */
  override fun getKeyDescriptor(): KeyDescriptor<String> = EnumeratorStringDescriptor.INSTANCE

  override fun getValueExternalizer(): DataExternalizer<String> = EnumeratorStringDescriptor.INSTANCE

  /**
   * Uses the builtin cache to give a literal its builtin class name, so `"abc"` gives the str
   * class. Any other expression, or a type the cache lacks, gives null.
   */
  private fun qNameFromBuiltin(value: PyExpression): String? {
    val cache = PyBuiltinCache.getInstance(value)
    return when (value) {
      is PyStringLiteralExpression -> cache.strType?.pyClass?.qualifiedName
      is PyNumericLiteralExpression -> cache.intType?.pyClass?.qualifiedName
      is PyBoolLiteralExpression -> cache.boolType?.pyClass?.qualifiedName
      is PyListLiteralExpression -> cache.listType?.pyClass?.qualifiedName
      is PyDictLiteralExpression -> cache.dictType?.pyClass?.qualifiedName
      is PySetLiteralExpression -> cache.setType?.pyClass?.qualifiedName
      is PyNoneLiteralExpression -> cache.noneType?.pyClass?.qualifiedName
      else -> null
    }
  }

  private fun qNameFromRefOrCall(ref: PyReferenceExpression, file: PyFile): String? {
    // If the name resolves locally through an import, the first imported qualified name wins and
    // no classes of this file are searched.
    PyResolveUtil.resolveImportedElementQNameLocally(ref).firstOrNull()?.toString()?.let { return it }
    // Not imported: an unqualified name may refer to a top-level class of the same file.
    if (ref.qualifier == null) {
      val name = ref.name
      if (!name.isNullOrEmpty()) {
        // If several top-level classes share the name, the first one in file order is used.
        val cls = file.topLevelClasses.firstOrNull { it.name == name }
        return cls?.qualifiedName
      }
    }
    return null
  }

  companion object {
    val NAME: ID<String, String> = ID.create("FlaskGlobalAppContextIndex")

    fun getEntriesForKey(key: String, project: Project): String? {
      // Several files can store the same attribute. Only the first value returned is used, and the
      // index decides the order.
      return FileBasedIndex.getInstance().getValues(NAME, key, GlobalSearchScope.allScope(project)).firstOrNull()
    }

    fun getEntries(project: Project): List<Pair<String, String>> {
      val result = mutableListOf<Pair<String, String>>()
      val scope = GlobalSearchScope.allScope(project)
      val index = FileBasedIndex.getInstance()
      // Each key is expanded into one pair per stored value, so an attribute assigned in several
      // files appears once for each file's value.
      index.getAllKeys(NAME, project).forEach { key ->
        index.processValues(NAME, key, null, { _, v ->
          result.add(key to v)
          // Returning true keeps processing, so no stored value is dropped.
          true
        }, scope)
      }
      return result
    }
  }
}

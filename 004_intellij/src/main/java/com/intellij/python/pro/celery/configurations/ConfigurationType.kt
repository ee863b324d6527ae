/*
 * Derives the importable name of a module's Celery application. It finds the first call in the
 * module's content that instantiates the Celery base class, then turns the file holding that call
 * into a dotted module name.
 */
package com.intellij.python.pro.celery.configurations

import com.intellij.openapi.module.Module
import com.intellij.psi.PsiElement
import com.intellij.psi.search.searches.ReferencesSearch
import com.intellij.psi.util.QualifiedName
import com.intellij.python.pro.celery.CeleryFQNamesProvider
import com.jetbrains.python.psi.PyCallExpression
import com.jetbrains.python.psi.PyClass
import com.jetbrains.python.psi.resolve.PyResolveImportUtil
import com.jetbrains.python.psi.resolve.QualifiedNameFinder

const val MODULE_FIELD_MIN_WIDTH = 200

fun findGlobalCeleryAppName(module: Module?): String? {
  if (module == null) return null
  val celeryQualifiedName = QualifiedName.fromDottedString(CeleryFQNamesProvider.CELERY_BASE.names.first())
  // Returns null when the base class does not resolve from this module.
  val pyClass = PyResolveImportUtil.resolveTopLevelMember(celeryQualifiedName, PyResolveImportUtil.fromModule(module)) as? PyClass ?: return null
  val celeryInstantiation = ReferencesSearch.search(pyClass, module.moduleContentScope)
    .firstOrNull { ref ->
      val pyCall = ref.element.parent as? PyCallExpression
      pyCall?.callee == ref.element
    }
    ?.element
  return celeryInstantiation?.findCeleryAppName(module)
}

fun PsiElement.findCeleryAppName(module: Module?): String? {
  // For proj/celery.py the parent directory gives proj, while proj/tasks.py gives proj.tasks.
  return if (containingFile.name == "celery.py") {
    QualifiedNameFinder.findShortestImportableName(module, containingFile.virtualFile.parent)
  }
  else {
    QualifiedNameFinder.findShortestImportableName(module, containingFile.virtualFile)
  }
}

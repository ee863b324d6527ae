/*
 * Extension helpers that recognise Celery constructs in Python PSI: task classes by their
 * superclass, task functions by their decorator, and app instances by the constructor call
 * assigned to them. collectCeleryDefaults resolves Celery's defaults module in the anchor's
 * module, reads its NAMESPACES assignment and flattens the nested Namespace(...) calls into
 * setting names. toDjangoSetting turns such a name into its prefixed uppercase form.
 */
package com.intellij.python.pro.celery

import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.psi.PsiElement
import com.intellij.psi.util.QualifiedName
import com.jetbrains.python.nameResolver.NameResolverTools
import com.jetbrains.python.psi.PyAssignmentStatement
import com.jetbrains.python.psi.PyCallExpression
import com.jetbrains.python.psi.PyClass
import com.jetbrains.python.psi.PyExpression
import com.jetbrains.python.psi.PyFile
import com.jetbrains.python.psi.PyFunction
import com.jetbrains.python.psi.PyKeywordArgument
import com.jetbrains.python.psi.resolve.PyResolveImportUtil
import com.jetbrains.python.psi.types.TypeEvalContext

fun PyClass.hasTaskInheritance(context: TypeEvalContext): Boolean =
  NameResolverTools.isSubclass(this, CeleryFQNamesProvider.APP_TASK, context)


fun PyFunction.hasCeleryDecorator(): Boolean =
  decoratorList?.decorators?.any {
    // If task is shared via @shared_task or @celery.task
    val resolved = it.callee?.reference?.resolve() as? PyFunction
    it.callee?.firstChild?.reference?.resolve().let { it != null && it.isCeleryAppBase } ||
    resolved.let { it != null && NameResolverTools.isName(it, CeleryFQNamesProvider.SHARED_TASK) }
  } ?: false

/**
 * True when this element's parent is an assignment whose value calls a class resolving to the
 * Celery base, as for the target in app = Celery().
 */
val PsiElement.isCeleryAppBase: Boolean
  get() = (parent as? PyAssignmentStatement) // `app = Celery()` and callee is class PsiElement
    .let { (it?.assignedValue as? PyCallExpression)?.callee?.reference?.resolve() as? PyClass }
    .let { it != null && NameResolverTools.isName(it, CeleryFQNamesProvider.CELERY_BASE) }

public fun String.toDjangoSetting(): String {
  // For example, "broker_url" becomes "CELERY_BROKER_URL".
  return "CELERY_" + uppercase()
}

fun collectCeleryDefaults(anchor: PsiElement): List<String> {
  // Each failed lookup (no module, an unresolved defaults file, or no NAMESPACES assignment)
  // returns an empty list.
  val module = ModuleUtilCore.findModuleForPsiElement(anchor) ?: return emptyList()
  val name = QualifiedName.fromDottedString(CeleryNames.DEFAULTS_FILE)
  val defaultsFile = PyResolveImportUtil.resolveQualifiedName(name, PyResolveImportUtil.fromModule(module))
                       .firstOrNull() as? PyFile ?: return emptyList()
  val namespacesDeclaration = defaultsFile
                                .topLevelAttributes
                                .find { expr -> expr.name == CeleryNames.NAMESPACES_CONSTANT }
                                ?.findAssignedValue() ?: return emptyList()
  return collectCeleryDefaultsFromDeclaration(namespacesDeclaration) ?: emptyList()
}


/**
 * Returns null for anything other than a Namespace(...) call, which tells the recursive caller to
 * treat that keyword as a leaf name.
 */
private fun collectCeleryDefaultsFromDeclaration(element: PyExpression?): List<String>? {
  if (element !is PyCallExpression ||
      element.callee?.name != CeleryNames.NAMESPACE_CLASS) {
    return null
  }
  return element.arguments
           .filterIsInstance<PyKeywordArgument>()
           .filter { kwarg -> kwarg.keyword?.startsWith("__") == false }
           .mapNotNull { kwarg ->
             val classWithDefaults = collectCeleryDefaultsFromDeclaration(kwarg.valueExpression)
             // Nested names get the outer keyword as a prefix, so
             // Namespace(broker=Namespace(url=...)) yields "broker_url".
             when {
               classWithDefaults != null ->
                 classWithDefaults.map { kwarg.keyword + "_" + it }
               else -> kwarg.keyword?.let { listOf(it) }
             }
           }
           .flatten()
}

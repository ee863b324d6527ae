/*
 * Merges the indexed changesets of all files in a module, grouping them by the qualified name of
 * the object each one refers to. A changeset that carries a router registers that router under its
 * own qualified name. Any other changeset resolves its anchor text to a target, joins that
 * target's group and, if no router is known yet, tries a type-based resolution. The result has one
 * ResolvedObject per collected name, and its router definition is null when none was found.
 */
package com.intellij.python.endpoints

import com.intellij.openapi.module.Module
import com.intellij.psi.PsiElement
import com.intellij.util.indexing.ID
import com.jetbrains.python.extensions.qName
import com.jetbrains.python.psi.PyElement
import com.jetbrains.python.psi.PyFile
import com.jetbrains.python.psi.PyQualifiedNameOwner
import com.jetbrains.python.psi.PyTargetExpression
import com.jetbrains.python.psi.impl.PyImportedModule
import com.jetbrains.python.psi.resolve.QualifiedNameFinder
import com.jetbrains.python.psi.types.TypeEvalContext

abstract class VariableBasedRouterIndexHttpRouterProvider(
  private val routerResolver: RouterResolver, indexKey: ID<RouterChangeset, Void>
) : RouterIndexHttpRouterProvider(indexKey) {
  override fun resolveObjects(module: Module, indexedObjects: Map<PyFile, List<RouterChangeset>>): List<ResolvedObject> {
    // FQN -> PyFile + ROUTER
    val routers = mutableMapOf<String, Pair<PyFile, Router>>()

    // FQN -> PyFile + HTTP
    val httpRoutes = with(mutableMapOf<String, MutableList<Pair<PyFile, RouterChangeset>>>()) {
      // Missing keys get a new list that is stored in the map
      withDefault { key -> getOrPut(key) { mutableListOf() } }
    }

    fun process(
      pyFile: PyFile,
      changeset: RouterChangeset,
    ) {

      // The stored offset is mapped back to an element in the current file. If no element is found
      // there, the changeset is dropped.
      val psiElement: PsiElement = pyFile.findElementAt(changeset.psiFileAnchor.psiTextOffset) ?: return
      val router = changeset.router
      if (router != null) {
        // The anchor's parent, for example the assignment target, supplies the qualified name that
        // keys both maps.
        val parent = psiElement.parent as? PyQualifiedNameOwner ?: return
        val canonicalOwner = parent.qualifiedName ?: return
        routers[canonicalOwner] = pyFile to router
        httpRoutes.getValue(canonicalOwner).add(pyFile to changeset)
        return
      }

      // Only the first resolve result is used, even when the name resolves to several targets.
      val resolvedReference = pyFile.multiResolveName(psiElement.text).firstOrNull()?.element
      val qualifiedName: String = when (resolvedReference) {
        is PyFile -> resolvedReference.qName?.toString()
        is PyTargetExpression -> resolvedReference.qualifiedName
        is PyImportedModule -> resolvedReference.importedPrefix.toString()
        is PyElement -> QualifiedNameFinder.getQualifiedName(resolvedReference)
        else -> null
      } ?: return
      // Collect related HTTP routes
      httpRoutes.getValue(qualifiedName).add(pyFile to changeset)
      // Whether this check passes depends on the order of processing. If the defining file comes
      // later, smartResolve runs here and its result is then replaced at the router branch above.
      if (qualifiedName in routers) return

      if (resolvedReference !is PyTargetExpression) {
        // Types can only be resolved for target expressions
        return
      }

      val typeContext = TypeEvalContext.codeAnalysis(module.getProject(), pyFile)
      // Try to resolve type of the object
      val resolvedType = typeContext.getType(resolvedReference)
      val resolvedRouter = routerResolver.smartResolve(resolvedReference, resolvedType) ?: return
      // Save resolved router
      routers[qualifiedName] = pyFile to resolvedRouter
    }

    // For all PsiFiles
    for ((pyFile, changesets) in indexedObjects) {
      changesets.forEach { process(pyFile, it) }
    }

    // Each router key was also added to httpRoutes, so every router appears in this output.
    return httpRoutes.map { (canonicalOwner, changesets) ->
      ResolvedObject(
        qualifiedName = canonicalOwner,
        routerDefinition = routers[canonicalOwner],
        changesets = changesets
      )
    }
  }
}

/*
 * Builds a per-file index of module-level Python names that route HTTP requests, with one
 * RouterChangeset key per kept name and a null value. Non-Python files and files named with a
 * "test_" prefix produce an empty map. Names are first gathered from non-star from-imports, plain
 * imports and top-level assignments, and the router and mapping lookups both work from that shared
 * name map. Subclasses supply handlers, attachments and references by overriding findMappings, and
 * a name is dropped unless it is a router or takes part in some mapping.
 */
package com.intellij.python.endpoints

import com.intellij.util.indexing.DataIndexer
import com.intellij.util.indexing.FileContent
import com.jetbrains.python.psi.PyCallExpression
import com.jetbrains.python.psi.PyFile
import com.jetbrains.python.psi.PyImportElement
import com.jetbrains.python.psi.PyTargetExpression
import org.jetbrains.annotations.ApiStatus

/** VariableBasedRouterIndex uses variables names and types to find and index HTTP endpoints and their handlers. */
@ApiStatus.Internal
abstract class VariableBasedRouterIndex(
  private val routerResolver: RouterResolver,
) : RouterIndex() {

  /**
   * Only the prefix is checked, so "test_api.py" is skipped while "api_test.py" is indexed.
   */
  private fun isTestFile(pyFile: PyFile): Boolean {
    return pyFile.name.startsWith("test_")
  }

  override fun getIndexer(): DataIndexer<RouterChangeset, Void?, FileContent> {
    return DataIndexer { fileContent: FileContent ->
      val pyFile = fileContent.psiFile as? PyFile ?: return@DataIndexer emptyMap()
      if (isTestFile(pyFile)) {
        return@DataIndexer emptyMap()
      }

      // Variables must be resolved first, because the router and mapping lookups both take this
      // map as input.
      val variables = resolveVariables(pyFile)
      val routers = resolveRouters(variables)
      val mappings = findMappings(pyFile, variables)

      // Exclude all variable definitions without any mappings
      val filteredVariables = variables.values.filter { variable ->
        val uid = variable.objectUID
        // A variable is kept when it is itself a router, owns mappings, or appears as an
        // attachment in any other variable's mappings.
        uid in routers
        || uid in mappings
        || mappings.any { it.value.attachments.any { it.objectUID == uid } }
      }

      val index = filteredVariables.associate { variable ->
        val uid = variable.objectUID
        val pyElement = variable.pyElement
        // Variables kept only as routers or attachments have no mappings entry, so their handlers,
        // attachments and references fall back to empty values.
        val om = mappings[uid]
        RouterChangeset(
          uid = uid,
          psiFileAnchor = pyElement.toPsiFileAnchor(),
          router = routers[uid],
          routerAttachments = om?.attachments ?: emptyList(),
          httpHandlers = om?.httpHandlers ?: emptyList(),
          namedReferences = om?.namedReferences ?: emptyMap()
        ) to null
      }
      index
    }
  }

  /**
   * Only assignments whose value is a call expression, such as app = X(), are passed to
   * dumbResolve. Imports and other assigned values give no entry.
   */
  private fun resolveRouters(variables: Map<String, Variable>): Map<ObjectUID, Router> {
    return variables.values.mapNotNull { od ->
      val expr = (od.pyElement as? PyTargetExpression)?.findAssignedValue()
      val call = expr as? PyCallExpression ?: return@mapNotNull null
      val router = routerResolver.dumbResolve(call) ?: return@mapNotNull null
      od.objectUID to router
    }.toMap()
  }

  private fun resolveVariables(pyFile: PyFile): Map<String, Variable> {
    /** We only index variables, not classes or constants. */
    fun processImportElement(element: PyImportElement): Pair<String, Variable>? {
      // White list processing of names
      val importName = element.visibleName?.takeIf { it.isNotEmpty() && !it.first().isUpperCase() } ?: return null
      // The alias element is preferred, so in "import a as b" the anchor points at "b".
      return importName to Variable(objectUID = ObjectUID(importName), pyElement = element.asNameElement ?: element)
    }

    // All three sources write into this map, so a later source replaces an earlier entry with the
    // same name, and top-level assignments win over imports.
    val variables = mutableMapOf<String, Variable>()

    // Check from imports
    pyFile.fromImports.filter { !it.isStarImport }.flatMap { it.importElements.mapNotNull { processImportElement(it) } }.associateTo(variables) { it }

    // Check normal imports
    pyFile.importTargets.mapNotNull { processImportElement(it) }.associateTo(variables) { it }

    // Check top-level variables (e.g. foo = bar)
    pyFile.topLevelAttributes?.filter { it.name != null && it.parent !is PyImportElement }?.associateTo(variables) {
      // The filter above already excluded null names, so this assertion cannot fail.
      val variableName = it.name!!
      variableName to Variable(objectUID = ObjectUID(variableName), pyElement = it)
    }

    return variables
  }

  /**
   * The base version returns no mappings, so without an override only variables that resolve to
   * routers are indexed.
   */
  open fun findMappings(pyFile: PyFile, variables: Map<String, Variable>): Map<ObjectUID, ObjectMappings> {
    return mapOf()
  }
}

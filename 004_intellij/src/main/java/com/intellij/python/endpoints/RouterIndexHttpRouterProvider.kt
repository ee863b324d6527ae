/*
 * Builds HTTP router trees for a module from an index keyed by RouterChangeset. findRouters groups
 * indexed changesets by Python file, lets the subclass turn them into ResolvedObjects, and links
 * each object into an HttpRouter or UnknownHttpRouter node. A map keyed by qualified name, shared
 * across the recursive build, gives each object a single node. Router attachments are matched by
 * an index lookup first, then by resolving a reference at an anchored offset.
 */
package com.intellij.python.endpoints

import com.intellij.microservices.endpoints.ModuleEndpointsFilter
import com.intellij.openapi.module.Module
import com.intellij.openapi.vfs.findPsiFile
import com.intellij.psi.PsiElement
import com.intellij.util.indexing.FileBasedIndex
import com.intellij.util.indexing.ID
import com.jetbrains.python.psi.PyArgumentList
import com.jetbrains.python.psi.PyElement
import com.jetbrains.python.psi.PyFile
import com.jetbrains.python.psi.PyKeywordArgument
import com.jetbrains.python.psi.PyReferenceExpression
import com.jetbrains.python.psi.PyUtil
import com.jetbrains.python.psi.resolve.QualifiedNameFinder

import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
abstract class RouterIndexHttpRouterProvider(private val indexKey: ID<RouterChangeset, Void>) : HttpRouterProvider {

  /**
   * Takes every key in the project, keeps only the files holding it inside the module's transitive
   * scope, drops non-Python files, and maps each remaining file to its changesets.
   */
  private fun getIndexedObjects(module: Module): Map<PyFile, List<RouterChangeset>> {
    val index = FileBasedIndex.getInstance()
    val routerChangesets = index.getAllKeys(indexKey, module.project)
    val searchScope = ModuleEndpointsFilter(module, true, false).transitiveSearchScope
    return routerChangesets.flatMap { changeset ->
      val files = index.getContainingFiles(indexKey, changeset, searchScope)
      files.mapNotNull {
        it.findPsiFile(module.project) as? PyFile
      }.map { file ->
        Pair(file, changeset)
      }
    }.groupBy(
      { it.first },
      { it.second }
    )
  }

  /**
   * The index lookup runs first and the reference anchor is the fallback; a null result leaves the
   * attachment out of the routing table.
   */
  open fun resolveRouterAttachment(file: PyFile, routerAttachment: RouterAttachment, index: ResolvedObjectIndex): ResolvedObject? {
    return resolveViaMappedObject(index, file, routerAttachment) ?: resolveViaReference(routerAttachment, file, index)
  }

  private fun buildRouterTrees(resolvedObjects: List<ResolvedObject>): Collection<HttpRoutingNode> {
    val instances = mutableMapOf<String, HttpRoutingNode>()
    val index = ResolvedObjectIndex(resolvedObjects)
    resolvedObjects.forEach { resolvedObject ->
      buildHttpRouter(instances, index, resolvedObject)
    }
    // Holds every node created, including those reached only as attachment targets, so nested
    // routers appear next to roots.
    return instances.values.filterNotNull()
  }

  abstract fun resolveObjects(module: Module, indexedObjects: Map<PyFile, List<RouterChangeset>>): List<ResolvedObject>

  override fun findRouters(module: Module): Collection<HttpRoutingNode> {
    val indexedObjects = getIndexedObjects(module)
    val resolvedObjects = resolveObjects(module, indexedObjects)
    return buildRouterTrees(resolvedObjects)
  }

  private fun resolveViaMappedObject(index: ResolvedObjectIndex, file: PyFile, routerAttachment: RouterAttachment): ResolvedObject? {
    return index.findByFileAndObjectUID(file, routerAttachment.objectUID)?.let { rootObject ->
      if (routerAttachment.objectContext.isEmpty()) {
        rootObject
      }
      else {
        val qualifiedName = "${rootObject.qualifiedName}.${routerAttachment.objectContext}"
        index.findByQualifiedName(qualifiedName)
      }
    }?.takeIf {
      // Only objects with a router definition pass here; the reference path does not apply this
      // check.
      it.routerDefinition != null
    }
  }

  private fun resolveViaReference(routerAttachment: RouterAttachment, file: PyFile, index: ResolvedObjectIndex): ResolvedObject? {
    val referencedElement = routerAttachment.referenceAnchor?.let { file.resolveReferencedElement(it) } as? PyElement
    val qualifiedName = referencedElement?.let {
      QualifiedNameFinder.getQualifiedName(it)
    }
    return qualifiedName?.let { index.findByQualifiedName(it) }
  }

  private fun buildHttpRouter(instances: MutableMap<String, HttpRoutingNode>, index: ResolvedObjectIndex, resolvedObject: ResolvedObject): HttpRoutingNode? {
    // Each qualified name maps to one node, however many attachments point at it.
    if (instances.containsKey(resolvedObject.qualifiedName)) {
      return instances[resolvedObject.qualifiedName]
    }
    else {
      val baseInstance = resolvedObject.routerDefinition?.let { (file, router) ->
        HttpRouter(
          pointer = router.psiFileAnchor.toPointer(file),
          qualifiedName = resolvedObject.qualifiedName,
          title = resolvedObject.qualifiedName,
          root = router.root,
          defaultMountPath = router.defaultMountPath,
          prefixPath = router.prefixPath,
          endpointHandlers = resolvedObject.buildHttpHandlers()
        )
      } ?: UnknownHttpRouter(qualifiedName = resolvedObject.qualifiedName)

      // Stored before the routing table is built, so an attachment chain leading back here reuses
      // this node instead of recursing without end.
      instances[resolvedObject.qualifiedName] = baseInstance

      if (baseInstance is HttpRouter) {
        baseInstance.routingTable = resolvedObject.changesets.flatMap { (file, changeset) ->
          changeset.routerAttachments.mapNotNull { attachment ->
            val resolvedAttachment = resolveRouterAttachment(file, attachment, index) ?: return@mapNotNull null
            val nextRouter = buildHttpRouter(instances, index, resolvedAttachment) ?: return@mapNotNull null

            RoutingTableRecord(
              pointer = attachment.definitionAnchor.toPointer(file),
              path = attachment.urlPathPrefix.ifEmpty {
                (nextRouter as? HttpRouter)?.defaultMountPath.orEmpty()
              },
              nextRouter = nextRouter
            )
          }
        }
      }

      return baseInstance
    }
  }
}

/**
 * Takes the outermost reference expression covering the offset, e.g. all of a.b.c when the offset
 * is on a, and keeps it only if it sits directly in an argument list or keyword argument.
 */
private fun PyFile.findPyReferenceExpression(psiFileAnchor: PsiFileAnchor): PyReferenceExpression? {
  var target = findElementAt(psiFileAnchor.psiTextOffset)
  // climb to the outermost reference expression containing the anchor
  while (target?.parent is PyReferenceExpression) {
    target = target.parent
  }
  if (target !is PyReferenceExpression) return null

  val parent = target.parent
  return if (parent is PyArgumentList || parent is PyKeywordArgument) target else null
}

internal fun PyFile.resolveReferencedElement(psiFileAnchor: PsiFileAnchor): PsiElement? {
  val target = findPyReferenceExpression(psiFileAnchor) ?: return null

  // When resolving to the top yields nothing or just the expression itself, the first top-priority
  // multi-resolve result is used.
  return PyUtil.resolveToTheTop(target).takeIf { it != target } ?: PyUtil.multiResolveTopPriority(target.reference).firstOrNull()
}

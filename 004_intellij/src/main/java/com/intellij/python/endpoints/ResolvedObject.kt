/*
 * Turns router changesets into endpoint handlers. First, one name-to-pointer map is built from all
 * changesets. Then each changeset HTTP handler becomes an HttpEndpointHandler, whose reference is
 * looked up in that map by name or resolved from its anchor within its own file.
 */
package com.intellij.python.endpoints

import com.intellij.psi.PsiElement
import com.intellij.psi.SmartPsiElementPointer
import com.intellij.psi.createSmartPointer
import com.jetbrains.python.psi.PyFile

data class ResolvedObject(
  val qualifiedName: String,
  val routerDefinition: Pair<PyFile, Router>?,
  val changesets: List<Pair<PyFile, RouterChangeset>>,
) {
  fun buildHttpHandlers(): List<HttpEndpointHandler> {
    // The map spans all files, so a name found in one file can serve a handler in another. When
    // names repeat, toMap keeps the last pair, and implicit entries come after explicit ones.
    val namedReferencePointers = changesets.flatMap { (file, changeset) ->
      val explicit = changeset.namedReferences.map { (name, anchor) -> name to anchor.toPointer(file) }
      val implicit = changeset.httpHandlers.mapNotNull { handler ->
        val refName = handler.referenceName ?: return@mapNotNull null
        val refElement = handler.referenceAnchor?.let { file.resolveReferencedElement(it) } ?: return@mapNotNull null
        refName to refElement.createSmartPointer()
      }
      explicit + implicit
    }.toMap()

    return changesets.flatMap { (file, changeset) ->
      changeset.httpHandlers.map { handler ->
        HttpEndpointHandler(
          pointer = handler.definitionAnchor.toPointer(file),
          referencePointer = resolveReference(handler, namedReferencePointers, file),
          path = handler.tailPath,
          httpMethods = handler.httpMethods,
        )
      }
    }
  }

  private fun resolveReference(
    handler: HttpHandler,
    namedReferencePointers: Map<String, SmartPsiElementPointer<PsiElement>?>,
    file: PyFile,
  ): SmartPsiElementPointer<PsiElement>? = when {
    // A name takes priority over an anchor. If the name is missing from the map, the result is
    // null and the anchor is not tried.
    handler.referenceName != null -> namedReferencePointers[handler.referenceName]
    handler.referenceAnchor != null -> file.resolveReferencedElement(handler.referenceAnchor)?.createSmartPointer()
    else -> null
  }
}

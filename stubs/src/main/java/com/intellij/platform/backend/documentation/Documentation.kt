// Stand-in for the host IDE's API (not rebuilt): documentation targets, their documentation (now or computed later) and links.
package com.intellij.platform.backend.documentation

import com.intellij.model.Pointer
import com.intellij.platform.backend.presentation.TargetPresentation

interface DocumentationTarget {
  fun createPointer(): Pointer<out DocumentationTarget>
  fun computePresentation(): TargetPresentation
  fun computeDocumentation(): DocumentationResult? = null
}

sealed class DocumentationResult {
  /** The documentation's HTML. */
  class Documentation(val html: String) : DocumentationResult()
  /** Documentation the host computes later. */
  class AsyncDocumentation(val supplier: suspend () -> DocumentationResult?) : DocumentationResult()

  companion object {
    @JvmStatic fun documentation(html: String): DocumentationResult = Documentation(html)
    @JvmStatic fun asyncDocumentation(supplier: suspend () -> DocumentationResult?): DocumentationResult = AsyncDocumentation(supplier)
  }
}

/** Where a link of documentation leads. */
class LinkResolveResult private constructor(val target: DocumentationTarget) {
  companion object {
    @JvmStatic fun resolvedTarget(target: DocumentationTarget): LinkResolveResult = LinkResolveResult(target)
  }
}

/** The extension that finds the documentation target at an offset of a file. */
interface DocumentationTargetProvider {
  /**
   * Takes a VirtualFile here; the platform's provider is given the PsiFile.
   */
  fun documentationTargets(file: com.intellij.openapi.vfs.VirtualFile, offset: Int): List<DocumentationTarget>
}

// Stand-in for the microservices plug-in (host, not rebuilt): puts URL path references into string literals; resolving them needs the host's URL index, so the stand-in builds none.
package com.intellij.microservices.url.references

import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReference
import com.intellij.psi.util.PartiallyKnownString

class UrlPathReferenceInjector<S> private constructor(
  val parser: UrlPksParser,
  val toPks: (S) -> PartiallyKnownString?,
  val rootContextProviderFactory: (S) -> UrlPathContext,
) {
  fun withDefaultRootContextProviderFactory(factory: (S) -> UrlPathContext): UrlPathReferenceInjector<S> =
    UrlPathReferenceInjector(parser, toPks, factory)

  fun buildAbsoluteOrRelativeReferences(uElement: S, host: PsiElement): Array<PsiReference> = PsiReference.EMPTY_ARRAY

  companion object {
    @JvmStatic fun <S> forPartialStringFrom(parser: UrlPksParser, toPks: (S) -> PartiallyKnownString?): UrlPathReferenceInjector<S> =
      UrlPathReferenceInjector(parser, toPks) { UrlPathContext.emptyRoot() }
  }
}

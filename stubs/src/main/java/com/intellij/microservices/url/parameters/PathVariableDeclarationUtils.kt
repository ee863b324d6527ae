// Stand-in for the microservices plug-in (host, not rebuilt): references to the path variables declared in a URL string; the host's semantic model answers them, the stand-in builds none.
package com.intellij.microservices.url.parameters

import com.intellij.microservices.url.references.UrlPksParser
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReference
import com.intellij.psi.util.PartiallyKnownString

object PathVariableDeclarationUtils {
  @JvmStatic fun createPathVariableReferencesForPks(host: PsiElement, pks: PartiallyKnownString, parser: UrlPksParser,
                                                   usagesProvider: PathVariableUsagesProvider): Array<PsiReference> = PsiReference.EMPTY_ARRAY
}

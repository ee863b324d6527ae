// Stand-in for the microservices plug-in (host, not rebuilt): what a URL resolves to.
package com.intellij.microservices.url

import com.intellij.psi.PsiElement
import javax.swing.Icon

interface UrlTargetInfo {
  val schemes: List<String>
  val authorities: List<Authority>
  val path: UrlPath
  val methods: Set<String> get() = emptySet()
  val icon: Icon? get() = null
  val isDeprecated: Boolean get() = false
  val source: String get() = ""
  val documentationPsiElement: PsiElement? get() = null
  val queryParameters: Iterable<UrlQueryParameter> get() = emptyList()
  val contentTypes: Set<String> get() = emptySet()
  fun resolveToPsiElement(): PsiElement?
}

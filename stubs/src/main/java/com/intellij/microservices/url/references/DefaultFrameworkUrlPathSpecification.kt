// Stand-in for the microservices plug-in (host, not rebuilt): the URL path context of a framework's route declaration (HTTP and HTTPS, a declaration).
package com.intellij.microservices.url.references

import com.intellij.microservices.url.FrameworkUrlPathSpecification
import com.intellij.psi.PsiElement

object DefaultFrameworkUrlPathSpecification : FrameworkUrlPathSpecification() {
  override fun getUrlPathContext(declaration: PsiElement): UrlPathContext =
    UrlPathContext.supportingSchemes(listOf("http", "https")).withDeclarationFlag(true)

  override fun getParser(): UrlPksParser = UrlPksParser()
}

/*
 * Defines how Flask route strings become URL paths. The path context is delegated to the default
 * specification. The parser maps each segment to an exact or a variable segment and skips query
 * parameters.
 */
package com.intellij.python.pro.flask.endpoints

import com.intellij.microservices.url.FrameworkUrlPathSpecification
import com.intellij.microservices.url.UrlPath
import com.intellij.microservices.url.references.DefaultFrameworkUrlPathSpecification
import com.intellij.microservices.url.references.UrlPathContext
import com.intellij.microservices.url.references.UrlPksParser
import com.intellij.psi.PsiElement

internal object FlaskUrlPathSpecification : FrameworkUrlPathSpecification() {
  override fun getUrlPathContext(declaration: PsiElement) = DefaultFrameworkUrlPathSpecification.getUrlPathContext(declaration)

  override fun getParser() = UrlPksParser(extractPathSegment = ::extractFlaskVariable, parseQueryParameters = false)

  // "<converter:name>" becomes a variable segment named "name"
  private fun extractFlaskVariable(segment: String) = if (segment.startsWith("<") && segment.endsWith(">")) {
    val variableWithConverter = segment.removeSurrounding("<", ">")
    // With no colon the whole inner text is kept, so "<id>" gives "id", while "<>" gives an empty
    // name.
    UrlPath.PathSegment.Variable(name = variableWithConverter.substringAfterLast(':'))
  }
  else {
    // A segment that is only partly bracketed, such as "a<b>", stays exact.
    UrlPath.PathSegment.Exact(segment)
  }
}

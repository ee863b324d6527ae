/*
 * Defines how FastAPI route strings become URL path segments for URL references. It uses the
 * default context lookup and a parser with query-parameter parsing turned off.
 */
package com.intellij.python.pro.fastapi.endpoints

import com.intellij.microservices.url.FrameworkUrlPathSpecification
import com.intellij.microservices.url.UrlPath
import com.intellij.microservices.url.references.DefaultFrameworkUrlPathSpecification
import com.intellij.microservices.url.references.UrlPathContext
import com.intellij.microservices.url.references.UrlPksParser
import com.intellij.psi.PsiElement

object FastApiUrlPathSpecification : FrameworkUrlPathSpecification() {

  override fun getUrlPathContext(declaration: PsiElement): UrlPathContext = DefaultFrameworkUrlPathSpecification.getUrlPathContext(declaration)

  override fun getParser(): UrlPksParser = UrlPksParser(extractPathSegment = ::extractFastApiVariable, parseQueryParameters = false)

  // A segment written as "{name}" is a path variable, anything else is matched literally
  private fun extractFastApiVariable(it: String): UrlPath.PathSegment = when {
    // "{item_id}" becomes Variable("item_id") and "items" stays Exact. "{}" yields a variable with
    // an empty name, and "{id" stays Exact because the closing brace is missing.
    it.startsWith("{") && it.endsWith("}") -> UrlPath.PathSegment.Variable(it.removeSurrounding("{", "}"))
    else -> UrlPath.PathSegment.Exact(it)
  }
}

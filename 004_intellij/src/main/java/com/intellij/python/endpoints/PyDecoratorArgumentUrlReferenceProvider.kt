/*
 * Provides URL path references for a Python string literal by parsing its value with the
 * framework's path parser. References come from two sources that are concatenated: the injector's
 * absolute or relative URL references, and path-variable declaration references for the same text.
 */
package com.intellij.python.endpoints

import com.intellij.microservices.url.FrameworkUrlPathSpecification
import com.intellij.microservices.url.UrlConstants
import com.intellij.microservices.url.parameters.PathVariableDeclarationUtils
import com.intellij.microservices.url.references.UrlPathContext
import com.intellij.microservices.url.references.UrlPathReferenceInjector
import com.intellij.psi.ElementManipulators
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReference
import com.intellij.psi.PsiReferenceProvider
import com.intellij.psi.util.PartiallyKnownString
import com.intellij.util.ProcessingContext
import com.jetbrains.python.psi.PyStringLiteralExpression

class PyDecoratorArgumentUrlReferenceProvider(
  private val pathSpecification: FrameworkUrlPathSpecification
) : PsiReferenceProvider() {

  /**
   * Builds each partially known string from the literal's value and value text range. The root
   * context accepts only HTTP schemes, and its declaration flag is set, so the literal counts as
   * declaring the URL rather than using it.
   */
  val injector: UrlPathReferenceInjector<PyStringLiteralExpression> = UrlPathReferenceInjector
    .forPartialStringFrom(pathSpecification.parser) { it: PyStringLiteralExpression ->
      PartiallyKnownString(it.stringValue, it, ElementManipulators.getValueTextRange(it))
    }
    .withDefaultRootContextProviderFactory { _ ->
      UrlPathContext.supportingSchemes(UrlConstants.HTTP_SCHEMES)
        .withDeclarationFlag(true)
    }

  override fun getReferencesByElement(element: PsiElement, context: ProcessingContext): Array<PsiReference> {
    // The cast means this provider must be registered only for string literals. The second
    // partially known string is built the same way as the injector's, so both sets of references
    // share offsets.
    val pksVariableReferences =
      injector.buildAbsoluteOrRelativeReferences(element as PyStringLiteralExpression, element) +
      PathVariableDeclarationUtils.createPathVariableReferencesForPks(
        element,
        PartiallyKnownString(element.stringValue, element, ElementManipulators.getValueTextRange(element)),
        pathSpecification.parser,
        PyPathVariablesUsagesProvider()
      )

    return pksVariableReferences
  }
}

/*
 * Holds one rendered HTTP endpoint as a URL target. It has a path, methods, an icon, authorities
 * and two optional smart pointers, one used for navigation and one for documentation.
 */
package com.intellij.python.endpoints

import com.intellij.microservices.url.Authority
import com.intellij.microservices.url.UrlConstants
import com.intellij.microservices.url.UrlPath
import com.intellij.microservices.url.UrlTargetInfo
import com.intellij.psi.PsiElement
import com.intellij.psi.SmartPsiElementPointer
import javax.swing.Icon
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
data class RenderedEndpoint(override val path: UrlPath,
                            val httpMethods: List<String>,
                            override val icon: Icon,
                            val navigationPointer: SmartPsiElementPointer<PsiElement>?,
                            val documentationPointer: SmartPsiElementPointer<PsiElement>?,
                            override val authorities: List<Authority.Exact>) : UrlTargetInfo {
  /**
   * Computed once at construction, whereas schemes and methods are recomputed on every access.
   */
  override val documentationPsiElement: PsiElement? = documentationPointer.getDocumentationElement()
  override val schemes: List<String> get() = UrlConstants.HTTP_SCHEMES // TODO - do analysis of {schema}://{host}

  /**
   * Duplicate methods collapse into one entry, so [GET, GET, POST] gives {GET, POST}.
   */
  override val methods: Set<String> get() = httpMethods.toSet()

  override fun resolveToPsiElement(): PsiElement? = navigationPointer.getNavigationElement()
}

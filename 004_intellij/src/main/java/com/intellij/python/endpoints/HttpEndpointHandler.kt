/*
 * Holds one HTTP endpoint as a PathElement: its pointers, path and the HTTP methods it accepts.
 */
package com.intellij.python.endpoints

import com.intellij.psi.PsiElement
import com.intellij.psi.SmartPsiElementPointer
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
data class HttpEndpointHandler internal constructor(
  override val pointer: SmartPsiElementPointer<PsiElement>?,
  override val referencePointer: SmartPsiElementPointer<PsiElement>?,
  override val path: String,
  val httpMethods: List<String>,
) : PathElement {
  /**
   * With no HTTP methods there are no gutter actions.
   */
  override fun hasGutterActions(): Boolean {
    return httpMethods.isNotEmpty() && super.hasGutterActions()
  }
}

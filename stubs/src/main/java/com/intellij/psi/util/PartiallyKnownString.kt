// Stand-in for the host IDE's API (not rebuilt): strings partly known at analysis time (here: one known segment).
package com.intellij.psi.util

import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement

class PartiallyKnownString(val string: String, val sourcePsi: PsiElement?, val textRange: TextRange) {
  /**
   * Never null here; the platform's is null when parts are unknown.
   */
  val valueIfKnown: String? get() = string
  override fun toString(): String = string
}

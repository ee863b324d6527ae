// Stand-in for the host IDE's API (not rebuilt): ordering of code vision providers.
package com.intellij.codeInsight.codeVision

sealed class CodeVisionRelativeOrdering {
  object CodeVisionRelativeOrderingFirst : CodeVisionRelativeOrdering()
  object CodeVisionRelativeOrderingLast : CodeVisionRelativeOrdering()
  class CodeVisionRelativeOrderingBefore(val id: String) : CodeVisionRelativeOrdering()
  class CodeVisionRelativeOrderingAfter(val id: String) : CodeVisionRelativeOrdering()
}

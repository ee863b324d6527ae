// Stand-in for the host IDE's API (not rebuilt): the code vision host.
package com.intellij.codeInsight.codeVision

class CodeVisionHost {
  companion object {
    /** Whether the running test is a code-lens test (set by such tests). */
    @JvmStatic var codeLensTest: Boolean = false
    @JvmStatic fun isCodeLensTest(): Boolean = codeLensTest
  }
}

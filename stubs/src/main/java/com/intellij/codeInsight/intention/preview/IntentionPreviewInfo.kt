// Stand-in for the host IDE's API (not rebuilt): the preview of an intention (HTML, or none).
package com.intellij.codeInsight.intention.preview

sealed class IntentionPreviewInfo {
  class Html(val content: String) : IntentionPreviewInfo()
  object Empty : IntentionPreviewInfo()
  companion object { @JvmField val EMPTY: IntentionPreviewInfo = Empty }
}

/*
 * Looks up localized Hugging Face messages by key in the messages.HuggingFaceProBundle resource
 * bundle and fills the given params into the message pattern.
 */
package com.intellij.python.huggingFace

import com.intellij.DynamicBundle
import org.jetbrains.annotations.Nls

object HuggingFaceProBundle {
  private const val BUNDLE: String = "messages.HuggingFaceProBundle"

  private val bundle: DynamicBundle = DynamicBundle(HuggingFaceProBundle::class.java, BUNDLE)
  fun message(key: String, vararg params: Any): @Nls String = bundle.getMessage(key, *params)
}

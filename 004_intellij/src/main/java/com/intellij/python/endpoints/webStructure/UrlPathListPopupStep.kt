/*
 * A list popup step over URL paths that shows each path with a leading slash and hands the chosen
 * path to onClick.
 */
package com.intellij.python.endpoints.webStructure

import com.intellij.microservices.url.UrlPath
import com.intellij.openapi.ui.popup.PopupStep
import com.intellij.openapi.ui.popup.util.BaseListPopupStep
import com.intellij.python.endpoints.toStringWithLeadingSlash
import javax.swing.Icon

internal class UrlPathListPopupStep(
  val icon: Icon?,
  val paths: List<UrlPath>,
  val onClick: (UrlPath) -> Unit
) : BaseListPopupStep<UrlPath>(null, paths, icon) {
  override fun onChosen(selectedValue: UrlPath?, finalChoice: Boolean): PopupStep<*>? {
    // A null selection skips the callback, but the popup still ends as a final choice.
    selectedValue?.let { onClick(it) }
    return FINAL_CHOICE
  }

  /**
   * A null value is shown as an empty string.
   */
  override fun getTextFor(value: UrlPath?): String = value?.toStringWithLeadingSlash() ?: ""
}

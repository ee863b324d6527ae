// Stand-in for the host IDE's data-science tables plug-in (not rebuilt): its messages.
package com.intellij.scientific.tables

import java.text.MessageFormat
import java.util.ResourceBundle

object DSTableBundle {
  private val bundle: ResourceBundle by lazy { ResourceBundle.getBundle("messages.DSTableBundle") }

  @JvmStatic
  fun message(key: String, vararg params: Any?): String = MessageFormat.format(bundle.getString(key), *params)
}

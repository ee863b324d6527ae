/*
 * Looks up the plug-in's message texts by key and fills their placeholders through MessageFormat.
 */
package com.intellij.python.dap

import org.jetbrains.annotations.Nls
import org.jetbrains.annotations.PropertyKey
import java.text.MessageFormat
import java.util.ResourceBundle

private const val BUNDLE = "messages.PythonDapBundle"

/** The Python DAP plug-in's messages (messages/PythonDapBundle.properties). */
object PythonDapBundle {
  private val bundle: ResourceBundle by lazy { ResourceBundle.getBundle(BUNDLE) }

  /**
   * MessageFormat puts the first param into {0}, and a literal quote in a text must be doubled; an
   * unknown key throws MissingResourceException.
   */
  @Nls
  fun message(@PropertyKey(resourceBundle = BUNDLE) key: String, vararg params: Any): String = MessageFormat.format(bundle.getString(key), *params)
}

/*
 * Enumerates eight value kinds, each carrying a lowercase label for display.
 */
package com.intellij.python.pro.flask

enum class FlaskValueType(val displayName: String) {
  BOOLEAN("boolean"),
  STRING("string"),
  INT("int"),
  FLOAT("float"),
  TIMEDELTA("timedelta"),
  PATH("path"),
  URL_SCHEME("url scheme"),
  CLASS("class")
}

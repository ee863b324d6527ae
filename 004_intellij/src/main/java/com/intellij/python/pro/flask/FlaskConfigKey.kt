/*
 * Describes one Flask configuration key with its value type, version metadata and description.
 */
package com.intellij.python.pro.flask

data class FlaskConfigKey(
  val name: String,
  val valueType: FlaskValueType = FlaskValueType.STRING,
  val sinceVersion: String? = null,
  val deprecatedSince: String? = null,
  val description: String? = null,
)

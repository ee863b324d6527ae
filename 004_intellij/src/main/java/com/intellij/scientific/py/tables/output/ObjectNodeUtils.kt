/*
 * Flattens JSON values, possibly arrays of string fragments, into single strings and reads the
 * text/html and text/plain entries of an output object.
 */
package com.intellij.scientific.py.tables.output

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode

/**
 * With the default separator, an array such as ["<b>", "x"] becomes "<b>x"; non-array nodes use
 * asText.
 */
fun JsonNode.elementToString(separator: String = ""): String =
  if (this is ArrayNode) map { it.asText() }.joinToString(separator = separator) else asText()

/**
 * Returns null when the key is absent.
 */
fun ObjectNode.keyAsText(key: String) : String? = get(key)?.elementToString()

val ObjectNode.textHtml: String?
  get() = keyAsText("text/html")

val ObjectNode.textPlain: String?
  get() = keyAsText("text/plain")

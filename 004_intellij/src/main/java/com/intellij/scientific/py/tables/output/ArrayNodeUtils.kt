/*
 * Removes an array node's last element only when it matches a predicate, returning the removed
 * node or null.
 */
package com.intellij.scientific.py.tables.output

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode

private val ArrayNode.lastIndex: Int
  get() = size() - 1

private fun ArrayNode.removeLast(): JsonNode = remove(lastIndex)

/**
 * On an empty array lastIndex is -1, and Jackson's get returns null for an out-of-range index, so
 * this gives null instead of throwing.
 */
private fun ArrayNode.lastOrNull(): JsonNode? =
  get(lastIndex)

fun ArrayNode.removeLastIf(predicate: (JsonNode) -> Boolean): JsonNode? {
  val lastElement = lastOrNull() ?: return null
  return if (predicate(lastElement)) removeLast()
  else null
}

/*
 * Modifier element passing a column-weights array to a TableLayoutColumnWeightsNode, which is
 * created once and updated afterwards.
 */
package com.intellij.dataWrangler.jupyterPython.ds.actions

import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo

/**
 * Equality compares the array by reference, so a new array instance triggers update even when its
 * contents are equal.
 */
internal data class TableLayoutColumnWeightsElement(
  val columnWeights: DoubleArray,
) : ModifierNodeElement<TableLayoutColumnWeightsNode>() {

  override fun create(): TableLayoutColumnWeightsNode {
    return TableLayoutColumnWeightsNode(columnWeights)
  }

  override fun update(node: TableLayoutColumnWeightsNode) {
    node.columnWeights = columnWeights
  }

  override fun InspectorInfo.inspectableProperties() {
    name = "columnWeights"
    value = columnWeights
    properties["columnWeights"] = columnWeights
  }
}

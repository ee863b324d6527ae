/*
 * Compose modifier element for a table border: it creates a TableLayoutBorderNode once, then
 * writes any changed width and color into that node.
 */
package com.intellij.dataWrangler.jupyterPython.ds.actions

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.unit.Dp

/** Element for [TableLayoutBorderNode] with the given borderWidth and borderColor. */
internal data class TableLayoutBorderElement(
  val borderWidth: Dp,
  val borderColor: Color,
) : ModifierNodeElement<TableLayoutBorderNode>() {

  override fun create(): TableLayoutBorderNode {
    return TableLayoutBorderNode(borderWidth, borderColor)
  }

  /**
   * Reuses the existing node, and runs when the new element differs from the previous one by
   * data-class equality.
   */
  override fun update(node: TableLayoutBorderNode) {
    node.borderWidth = borderWidth
    node.borderColor = borderColor
  }

  /**
   * Feeds the layout inspector, with the width as the element's headline value.
   */
  override fun InspectorInfo.inspectableProperties() {
    name = "borderWidth"
    value = borderWidth
    properties["borderWidth"] = borderWidth
    properties["borderColor"] = borderColor
  }
}

/*
 * Compose modifier element carrying the table cell spacing: it creates a
 * TableLayoutCellSpacingNode once and later updates its value in place.
 */
package com.intellij.dataWrangler.jupyterPython.ds.actions

import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.unit.Dp

/** Element for [TableLayoutCellSpacingNode] with the given cellSpacing. */
internal data class TableLayoutCellSpacingElement(
  val cellSpacing: Dp,
) : ModifierNodeElement<TableLayoutCellSpacingNode>() {

  override fun create(): TableLayoutCellSpacingNode {
    return TableLayoutCellSpacingNode(cellSpacing)
  }

  /**
   * Called instead of create when a recomposed element compares unequal, so the node survives.
   */
  override fun update(node: TableLayoutCellSpacingNode) {
    node.cellSpacing = cellSpacing
  }

  override fun InspectorInfo.inspectableProperties() {
    name = "cellSpacing"
    value = cellSpacing
    properties["cellSpacing"] = cellSpacing
  }
}

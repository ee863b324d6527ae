/*
 * Mutable node holding the cell spacing set by its modifier element.
 */
package com.intellij.dataWrangler.jupyterPython.ds.actions

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

internal class TableLayoutCellSpacingNode(
  var cellSpacing: Dp,
) : Modifier.Node()

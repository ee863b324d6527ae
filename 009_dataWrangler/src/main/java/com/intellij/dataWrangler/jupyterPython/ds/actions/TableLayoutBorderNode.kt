/*
 * Mutable node holding the border width and color set by TableLayoutBorderElement.
 */
package com.intellij.dataWrangler.jupyterPython.ds.actions

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

internal class TableLayoutBorderNode(
  var borderWidth: Dp,
  var borderColor: Color,
) : Modifier.Node()

/*
 * Mutable node holding the column-weights array set by its modifier element.
 */
package com.intellij.dataWrangler.jupyterPython.ds.actions

import androidx.compose.ui.Modifier

internal class TableLayoutColumnWeightsNode(
  var columnWeights: DoubleArray,
) : Modifier.Node()

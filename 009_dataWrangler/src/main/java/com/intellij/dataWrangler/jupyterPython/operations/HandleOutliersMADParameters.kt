/*
 * Holds the options of a MAD outlier step: a referenced column, empty by default, and a threshold
 * passed as "Threshold", THREE by default.
 */
package com.intellij.dataWrangler.jupyterPython.operations

import com.intellij.dataWrangler.annotations.ColumnIntent
import com.intellij.dataWrangler.annotations.CommandParameterName
import com.intellij.dataWrangler.annotations.DWColumnIntent

data class HandleOutliersMADParameters(
  @DWColumnIntent(ColumnIntent.REFERENCE)
  var column: String = "",
  @CommandParameterName("Threshold")
  var threshold: MADThreshold = MADThreshold.THREE,
)

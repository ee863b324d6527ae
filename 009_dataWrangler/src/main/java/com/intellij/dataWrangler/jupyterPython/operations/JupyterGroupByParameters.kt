/*
 * Parameters for grouping: a set of column names, whose default LinkedHashSet keeps insertion
 * order, plus an aggregate that defaults to MEAN.
 */
package com.intellij.dataWrangler.jupyterPython.operations

import com.intellij.dataWrangler.annotations.DWCollectionItemType
import com.intellij.dataWrangler.annotations.DWTableColumn

data class JupyterGroupByParameters(
  @DWCollectionItemType(DWTableColumn::class)
  var columns: Set<String> = linkedSetOf(),
  var aggregate: JupyterGroupByAggregate = JupyterGroupByAggregate.MEAN
)

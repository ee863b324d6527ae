package com.intellij.scientific.py.tables.inspections.api.results

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Inspection result details given separately for each column, one entry of [value] per column.
 */
@Serializable
@SerialName("PerColumn")
data class InspectionResultDetailsColumnSpecific(
  val value: List<DetailsOneColumn>
) : InspectionResultDetails() {
  /**
   * The empty companion keeps a receiver for extension functions; "PerColumn" is the type tag
   * written when serialized polymorphically.
   */
  companion object
}

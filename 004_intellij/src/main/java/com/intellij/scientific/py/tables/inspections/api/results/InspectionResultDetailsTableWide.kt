package com.intellij.scientific.py.tables.inspections.api.results

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Inspection result details for the whole table, held as a single [value] string.
 */
@Serializable
@SerialName("All")
data class InspectionResultDetailsTableWide(
  val value: String,
) : InspectionResultDetails() {
  /**
   * The empty companion keeps a receiver for extension functions; "All" is the type tag written
   * when serialized polymorphically.
   */
  companion object
}

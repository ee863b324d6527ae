/*
 * Sealed, serializable root type for inspection result details; kotlinx.serialization encodes its
 * subclasses polymorphically, tagged by their serial names.
 */
package com.intellij.scientific.py.tables.inspections.api.results

import kotlinx.serialization.Serializable

@Serializable
sealed class InspectionResultDetails {
  companion object
}

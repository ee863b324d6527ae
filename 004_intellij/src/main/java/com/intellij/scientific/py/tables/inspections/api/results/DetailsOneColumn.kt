package com.intellij.scientific.py.tables.inspections.api.results

import kotlinx.serialization.Serializable

/**
 * For one-column inspection,
 * we describe the issue found in one column.
 *
 * @property columnName - column where inspection detected issue.
 * @property value - some value needed for display (numeric or textual).
 */
@Serializable
data class DetailsOneColumn(val columnName: String, val value: String)

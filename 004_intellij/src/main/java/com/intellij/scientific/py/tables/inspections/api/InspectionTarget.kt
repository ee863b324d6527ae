/*
 * Tells whether an inspection examines table rows or columns.
 */
package com.intellij.scientific.py.tables.inspections.api

enum class InspectionTarget { ROWS, COLUMNS }

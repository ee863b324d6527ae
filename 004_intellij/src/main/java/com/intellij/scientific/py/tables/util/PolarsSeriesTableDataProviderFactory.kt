/*
 * Passes DSTableDataType.POLARS_SERIES and PyPolarsSeriesProvider to
 * TypeBasedTableDataProviderFactory, pairing that table data type with this provider class.
 */
package com.intellij.scientific.py.tables.util

import com.intellij.scientific.py.tables.providers.polars.PyPolarsSeriesProvider
import com.intellij.scientific.tables.api.DSTableDataType
import com.intellij.scientific.tables.api.TypeBasedTableDataProviderFactory

internal class PolarsSeriesTableDataProviderFactory :
  TypeBasedTableDataProviderFactory(DSTableDataType.POLARS_SERIES, PyPolarsSeriesProvider::class)

/*
 * Passes DSTableDataType.PANDAS_SERIES and PyPandasSeriesProvider to
 * TypeBasedTableDataProviderFactory, pairing that table data type with this provider class.
 */
package com.intellij.scientific.py.tables.util

import com.intellij.scientific.py.tables.providers.pandas.PyPandasSeriesProvider
import com.intellij.scientific.tables.api.DSTableDataType
import com.intellij.scientific.tables.api.TypeBasedTableDataProviderFactory

internal class PandasSeriesTableDataProviderFactory :
  TypeBasedTableDataProviderFactory(DSTableDataType.PANDAS_SERIES, PyPandasSeriesProvider::class)

/*
 * Passes DSTableDataType.POLARS_DATA_FRAME and PyPolarsDataFrameProvider to
 * TypeBasedTableDataProviderFactory, pairing that table data type with this provider class.
 */
package com.intellij.scientific.py.tables.util

import com.intellij.scientific.py.tables.providers.polars.PyPolarsDataFrameProvider
import com.intellij.scientific.tables.api.DSTableDataType
import com.intellij.scientific.tables.api.TypeBasedTableDataProviderFactory

internal class PolarsDataFrameTableDataProviderFactory :
  TypeBasedTableDataProviderFactory(DSTableDataType.POLARS_DATA_FRAME, PyPolarsDataFrameProvider::class)

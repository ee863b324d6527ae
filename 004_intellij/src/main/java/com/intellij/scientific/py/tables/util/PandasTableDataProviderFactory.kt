/*
 * Passes DSTableDataType.PANDAS_DATA_FRAME and PyPandasDataFrameProvider to
 * TypeBasedTableDataProviderFactory, pairing that table data type with this provider class.
 */
package com.intellij.scientific.py.tables.util

import com.intellij.scientific.py.tables.providers.pandas.PyPandasDataFrameProvider
import com.intellij.scientific.tables.api.DSTableDataType
import com.intellij.scientific.tables.api.TypeBasedTableDataProviderFactory

internal class PandasTableDataProviderFactory :
  TypeBasedTableDataProviderFactory(DSTableDataType.PANDAS_DATA_FRAME, PyPandasDataFrameProvider::class)

/*
 * Passes DSTableDataType.PYSPARK_TABLE and PyPysparkDataFrameProvider to
 * TypeBasedTableDataProviderFactory, pairing that table data type with this provider class.
 */
package com.intellij.scientific.py.tables.util

import com.intellij.scientific.py.tables.providers.pyspark.PyPysparkDataFrameProvider
import com.intellij.scientific.tables.api.DSTableDataType
import com.intellij.scientific.tables.api.TypeBasedTableDataProviderFactory

internal class PySparkTableDataProviderFactory :
  TypeBasedTableDataProviderFactory(DSTableDataType.PYSPARK_TABLE, PyPysparkDataFrameProvider::class)

/*
 * Passes DSTableDataType.SPARSE_TENSOR and PySparseTensorArrayProvider to
 * TypeBasedTableDataProviderFactory, pairing that table data type with this provider class.
 */
package com.intellij.scientific.py.tables.util

import com.intellij.scientific.py.tables.providers.tensorflow.PySparseTensorArrayProvider
import com.intellij.scientific.tables.api.DSTableDataType
import com.intellij.scientific.tables.api.TypeBasedTableDataProviderFactory

internal class SparseTensorTableDataProviderFactory :
  TypeBasedTableDataProviderFactory(DSTableDataType.SPARSE_TENSOR, PySparseTensorArrayProvider::class)

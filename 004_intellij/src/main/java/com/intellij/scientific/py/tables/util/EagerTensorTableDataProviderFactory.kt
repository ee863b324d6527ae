/*
 * Passes DSTableDataType.EAGER_TENSOR and PyEagerTensorArrayProvider to
 * TypeBasedTableDataProviderFactory, pairing that table data type with this provider class.
 */
package com.intellij.scientific.py.tables.util

import com.intellij.scientific.py.tables.providers.tensorflow.PyEagerTensorArrayProvider
import com.intellij.scientific.tables.api.DSTableDataType
import com.intellij.scientific.tables.api.TypeBasedTableDataProviderFactory

internal class EagerTensorTableDataProviderFactory :
  TypeBasedTableDataProviderFactory(DSTableDataType.EAGER_TENSOR, PyEagerTensorArrayProvider::class)

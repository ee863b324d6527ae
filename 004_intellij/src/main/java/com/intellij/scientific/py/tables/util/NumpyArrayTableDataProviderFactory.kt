/*
 * Passes DSTableDataType.NUMPY_ARRAY and PyNumpyArrayProvider to
 * TypeBasedTableDataProviderFactory, pairing that table data type with this provider class.
 */
package com.intellij.scientific.py.tables.util

import com.intellij.scientific.py.tables.providers.numpy.PyNumpyArrayProvider
import com.intellij.scientific.tables.api.DSTableDataType
import com.intellij.scientific.tables.api.TypeBasedTableDataProviderFactory

class NumpyArrayTableDataProviderFactory :
  TypeBasedTableDataProviderFactory(DSTableDataType.NUMPY_ARRAY, PyNumpyArrayProvider::class)

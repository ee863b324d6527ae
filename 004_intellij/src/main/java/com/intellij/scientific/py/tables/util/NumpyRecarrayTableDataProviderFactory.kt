/*
 * Passes DSTableDataType.NUMPY_RECARRAY and PyNumpyRecarrayProvider to
 * TypeBasedTableDataProviderFactory, pairing that table data type with this provider class.
 */
package com.intellij.scientific.py.tables.util

import com.intellij.scientific.py.tables.providers.numpy.PyNumpyRecarrayProvider
import com.intellij.scientific.tables.api.DSTableDataType
import com.intellij.scientific.tables.api.TypeBasedTableDataProviderFactory

class NumpyRecarrayTableDataProviderFactory :
  TypeBasedTableDataProviderFactory(DSTableDataType.NUMPY_RECARRAY, PyNumpyRecarrayProvider::class)

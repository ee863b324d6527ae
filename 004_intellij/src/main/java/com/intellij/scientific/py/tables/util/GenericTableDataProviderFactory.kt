/*
 * Passes DSTableDataType.GENERIC_TABLE and PyGenericTableProvider to
 * TypeBasedTableDataProviderFactory, pairing that table data type with this provider class.
 */
package com.intellij.scientific.py.tables.util

import com.intellij.scientific.py.tables.providers.generic.PyGenericTableProvider
import com.intellij.scientific.tables.api.DSTableDataType
import com.intellij.scientific.tables.api.TypeBasedTableDataProviderFactory

internal class GenericTableDataProviderFactory :
  TypeBasedTableDataProviderFactory(DSTableDataType.GENERIC_TABLE, PyGenericTableProvider::class)

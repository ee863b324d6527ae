/*
 * Passes DSTableDataType.RESOURCE_VARIABLE and PyResourceVariableArrayProvider to
 * TypeBasedTableDataProviderFactory, pairing that table data type with this provider class for
 * such values.
 */
package com.intellij.scientific.py.tables.util

import com.intellij.scientific.py.tables.providers.tensorflow.PyResourceVariableArrayProvider
import com.intellij.scientific.tables.api.DSTableDataType
import com.intellij.scientific.tables.api.TypeBasedTableDataProviderFactory

internal class ResourceVariableTableDataProviderFactory :
  TypeBasedTableDataProviderFactory(DSTableDataType.RESOURCE_VARIABLE, PyResourceVariableArrayProvider::class)

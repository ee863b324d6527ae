/*
 * Passes DSTableDataType.HF_DATASET and PyDatasetProvider to TypeBasedTableDataProviderFactory,
 * pairing that table data type with this provider class.
 */
package com.intellij.scientific.py.tables.util

import com.intellij.scientific.py.tables.providers.huggingFace.PyDatasetProvider
import com.intellij.scientific.tables.api.DSTableDataType
import com.intellij.scientific.tables.api.TypeBasedTableDataProviderFactory

internal class DatasetTableDataProviderFactory :
  TypeBasedTableDataProviderFactory(DSTableDataType.HF_DATASET, PyDatasetProvider::class)

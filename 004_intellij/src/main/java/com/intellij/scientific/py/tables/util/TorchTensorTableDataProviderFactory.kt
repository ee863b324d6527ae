/*
 * Passes DSTableDataType.TORCH_TENSOR and PyTorchTensorArrayProvider to
 * TypeBasedTableDataProviderFactory, pairing that table data type with this provider class.
 */
package com.intellij.scientific.py.tables.util

import com.intellij.scientific.py.tables.providers.pytorch.PyTorchTensorArrayProvider
import com.intellij.scientific.tables.api.DSTableDataType
import com.intellij.scientific.tables.api.TypeBasedTableDataProviderFactory

internal class TorchTensorTableDataProviderFactory :
  TypeBasedTableDataProviderFactory(DSTableDataType.TORCH_TENSOR, PyTorchTensorArrayProvider::class)

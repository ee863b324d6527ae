/*
 * Registers an application-wide provider for the GENERIC_TABLE type. It answers only two
 * questions: its type, and whether falling back to a static table is supported, which is always
 * true. Every parsing, loading, sorting and filtering method throws UnsupportedOperationException.
 * A path that reaches any of those methods for this type therefore fails with that exception
 * instead of producing a frame info, raw data or command text.
 */
package com.intellij.scientific.py.tables.providers.generic

import com.intellij.openapi.components.Service
import com.intellij.scientific.tables.api.DSDataFrameInfo
import com.intellij.scientific.tables.api.DSTableCommandExecutor
import com.intellij.scientific.tables.api.DSTableDataProvider
import com.intellij.scientific.tables.api.DSTableDataType
import com.intellij.scientific.tables.api.DSTableRawData
import com.intellij.scientific.tables.api.DataId
import com.intellij.scientific.tables.api.filters.FilterExpression
import javax.swing.RowSorter

@Service(Service.Level.APP)
class PyGenericTableProvider() : DSTableDataProvider {
  override val type: DSTableDataType = DSTableDataType.GENERIC_TABLE
  /**
   * Returns true at once without suspending. PyDatasetProvider returns false here.
   */
  override suspend fun isFallbackToStaticTableSupported(): Boolean = true

  override suspend fun parseStaticTableToFrameInfo(text: String): DSDataFrameInfo {
    throw UnsupportedOperationException("This method should not be called for this provider")
  }

  override suspend fun parseStaticTableToTableData(dataId: DataId, table: String): DSTableRawData {
    throw UnsupportedOperationException("This method should not be called for this provider")
  }

  /**
   * Dynamic loading is rejected in the same way as static parsing, so no command executor is ever
   * used by this provider.
   */
  override suspend fun loadDynamicTableDataFrameInfo(commandExecutor: DSTableCommandExecutor,
                                                     tableVariable: String,
                                                     textTableOutput: String): DSDataFrameInfo {
    throw UnsupportedOperationException("This method should not be called for this provider")
  }

  override suspend fun loadDynamicTableData(commandExecutor: DSTableCommandExecutor,
                                            dataId: DataId,
                                            tableVariable: String,
                                            format: String?,
                                            start: Int,
                                            end: Int): DSTableRawData {
    throw UnsupportedOperationException("This method should not be called for this provider")
  }

  /**
   * The sorting and filtering builders also throw, so no sort or filter expression is ever
   * produced for generic tables.
   */
  override suspend fun getSortingCommand(tableVariable: String,
                                         sortKeys: List<RowSorter.SortKey>,
                                         columns: List<String>,
                                         indexColumnWidth: Int): String {
    throw UnsupportedOperationException("This method should not be called for this provider")
  }

  override suspend fun getFilteringCommand(tableVariable: String,
                                           filters: FilterExpression?,
                                           tableColumnsNumber: Int): String {
    throw UnsupportedOperationException("This method should not be called for this provider")
  }

}

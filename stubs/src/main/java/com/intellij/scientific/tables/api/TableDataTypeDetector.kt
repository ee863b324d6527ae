// Stand-in for the host IDE's data-science tables plug-in (not rebuilt): tells the table kind of a notebook output.
package com.intellij.scientific.tables.api

import com.fasterxml.jackson.databind.node.ObjectNode

interface TableDataTypeDetector {
  fun detectTableType(dataObject: ObjectNode, hasOutputInCurrentSession: Boolean): DSTableDataType?
}

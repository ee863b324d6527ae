// Stand-in for the host IDE's data-science tables plug-in (not rebuilt): a table's data could not be read.
package com.intellij.scientific.tables.utils.exceptions

open class DSTableDataException(message: String?, cause: Throwable? = null) : Exception(message, cause)

// Stand-in for the host IDE's data-science tables plug-in (not rebuilt): the session refused output as too fast.
package com.intellij.scientific.tables.utils.exceptions

class DSTableRateExceededException(message: String?) : DSTableDataException(message)

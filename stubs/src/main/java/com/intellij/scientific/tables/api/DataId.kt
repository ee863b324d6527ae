// Stand-in for the host IDE's data-science tables plug-in (not rebuilt): which rows of which table a chunk of data holds.
package com.intellij.scientific.tables.api

data class DataId(val start: Int, val end: Int, val tableVariable: String?)

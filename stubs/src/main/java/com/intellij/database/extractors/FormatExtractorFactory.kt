// Stand-in for the host IDE's database plug-in (not rebuilt): writes grid rows in a delimited-text format.
package com.intellij.database.extractors

import com.intellij.database.csv.CsvFormat

class FormatExtractorFactory(val format: CsvFormat) {
  fun getFileExtension(): String = format.extension

  /** One line of values, quoted where they hold the separator, a quote or a line break. */
  fun line(values: List<Any?>): String = values.joinToString(format.separator) { v ->
    val s = v?.toString() ?: ""
    if (s.contains(format.separator) || s.contains('"') || s.contains('\n')) "\"" + s.replace("\"", "\"\"") + "\"" else s
  }
}

class ExtractionConfig(val addColumnHeader: Boolean)

class ExtractionConfigBuilder {
  var addColumnHeader: Boolean = false
  fun build(): ExtractionConfig = ExtractionConfig(addColumnHeader)
}

// Stand-in for the host IDE's database plug-in (not rebuilt): the delimited-text formats.
package com.intellij.database.csv

class CsvFormat(val name: String, val separator: String, val extension: String)

enum class CsvFormats(val value: CsvFormat) {
  CSV_FORMAT(CsvFormat("CSV", ",", "csv")), TSV_FORMAT(CsvFormat("TSV", "\t", "tsv"));
}

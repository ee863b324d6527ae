// Stand-in for the host IDE's API (not rebuilt): console filters (they find links and highlights in console output) and their providers.
package com.intellij.execution.filters

import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.markup.TextAttributes
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project

/** What a click on a console link does. */
interface HyperlinkInfo {
  fun navigate(project: Project)
  fun includeInOccurenceNavigation(): Boolean = true
}

interface Filter {
  /** [line] ends at [entireLength] in the console text; offsets of the result are in the whole text. */
  fun applyFilter(line: String, entireLength: Int): Result?
  fun shouldRunHeavy(): Boolean = false
  fun applyHeavyFilter(copiedFragment: Document, startOffset: Int, startLineNumber: Int, consumer: (Result) -> Unit) {}

  open class ResultItem(val highlightStartOffset: Int, val highlightEndOffset: Int, val hyperlinkInfo: HyperlinkInfo?,
                        val highlightAttributes: TextAttributes, val followedHyperlinkAttributes: TextAttributes? = null)
  class Result(val resultItems: List<ResultItem>) {
    constructor(start: Int, end: Int, info: HyperlinkInfo?) : this(listOf(ResultItem(start, end, info, TextAttributes())))
  }
}

/** Runs several filters over the same text. */
class CompositeFilter(private val project: Project, private val filters: List<Filter>) : Filter {
  override fun applyFilter(line: String, entireLength: Int): Filter.Result? =
    filters.flatMap { it.applyFilter(line, entireLength)?.resultItems.orEmpty() }.takeIf { it.isNotEmpty() }?.let { Filter.Result(it) }
  override fun shouldRunHeavy() = filters.any { it.shouldRunHeavy() }
  override fun applyHeavyFilter(copiedFragment: Document, startOffset: Int, startLineNumber: Int, consumer: (Filter.Result) -> Unit) =
    filters.filter { it.shouldRunHeavy() }.forEach { it.applyHeavyFilter(copiedFragment, startOffset, startLineNumber, consumer) }
}

interface ConsoleFilterProvider {
  fun getDefaultFilters(project: Project): Array<Filter>
  companion object {
    @JvmField val FILTER_PROVIDERS: ExtensionPointName<ConsoleFilterProvider> = ExtensionPointName.create("com.intellij.consoleFilterProvider")
  }
}

// Stand-in for the rd framework's generated IDE models (not rebuilt): console filtering a client asks the host for, and highlighter models.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdSignal

/** A text attributes key as the client knows it (by name). */
data class RdTextAttributesKey(val externalName: String)
/** How a client draws a highlighter: its layer and whether it shows in the error stripe. */
data class HighlighterProperties(val layer: Int, val showInErrorStripe: Boolean)

enum class FilterKind { All, StackTrace, Console }
abstract class FilterHighlighterModelBase { abstract val id: Long; abstract val start: Int; abstract val end: Int }
data class FilterHyperlinkModel(val includeInOccurenceNavigation: Boolean, val attributes: RdTextAttributesKey, override val id: Long,
                                val highlighterProperties: HighlighterProperties, override val start: Int, override val end: Int) : FilterHighlighterModelBase()
data class FilterHighlighterModel(val attributes: RdTextAttributesKey, override val id: Long, val highlighterProperties: HighlighterProperties,
                                  override val start: Int, override val end: Int) : FilterHighlighterModelBase()

class FilterContext(val text: String, val filterKind: FilterKind)
class FilterNavigationContext(val text: String, val filterKind: FilterKind, val hyperlink: FilterHyperlinkModel)

class FilterProviderModel {
  val applyFilter = RdCall<FilterContext, List<FilterHighlighterModelBase>>()
  val navigate = RdSignal<FilterNavigationContext>()
}
fun Solution.getFilterProviderModel(): FilterProviderModel = getOrCreateExtension(FilterProviderModel::class.java) { FilterProviderModel() }

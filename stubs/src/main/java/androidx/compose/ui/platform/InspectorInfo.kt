// Stand-in for Compose (the maker's UI toolkit, not rebuilt): what an inspector shows of a modifier.
package androidx.compose.ui.platform

class InspectorInfo {
  var name: String? = null
  var value: Any? = null
  val properties: MutableMap<String, Any?> = linkedMapOf()
}

// Stand-in for Compose (the maker's UI toolkit, not rebuilt): colours (ARGB).
package androidx.compose.ui.graphics

data class Color(val argb: Long) {
  companion object {
    /**
     * This is plain transparent black here; Compose keeps Unspecified distinct from Transparent.
     */
    val Unspecified = Color(0)
    val Gray = Color(0xFF888888)
  }
}

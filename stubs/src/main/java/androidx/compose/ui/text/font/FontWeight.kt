// Stand-in for Compose (the maker's UI toolkit, not rebuilt): font weights.
package androidx.compose.ui.text.font

data class FontWeight(val weight: Int) {
  companion object {
    val Normal = FontWeight(400)
    val Bold = FontWeight(700)
  }
}

// Stand-in for Compose (the maker's UI toolkit, not rebuilt): points and sizes.
package androidx.compose.ui.geometry

data class Offset(val x: Float, val y: Float)

data class Size(val width: Float, val height: Float)

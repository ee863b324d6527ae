// Stand-in for Compose (the maker's UI toolkit, not rebuilt): sizes (one dp is one pixel here) and layout constraints.
@file:JvmName("UnitsKt")
package androidx.compose.ui.unit

@JvmInline
value class Dp(val value: Float) {
  operator fun compareTo(other: Dp): Int = value.compareTo(other.value)
}

val Int.dp: Dp get() = Dp(toFloat())
val Double.dp: Dp get() = Dp(toFloat())

interface Density {
  fun Dp.roundToPx(): Int = Math.round(value)
  fun Dp.toPx(): Float = value
}

/**
 * Nothing here checks that the bounds are non-negative and ordered; Compose's Constraints rejects
 * such values.
 */
class Constraints(val minWidth: Int = 0, val maxWidth: Int = Int.MAX_VALUE, val minHeight: Int = 0, val maxHeight: Int = Int.MAX_VALUE) {
  companion object {
    fun fixed(width: Int, height: Int): Constraints = Constraints(width, width, height, height)
  }
}

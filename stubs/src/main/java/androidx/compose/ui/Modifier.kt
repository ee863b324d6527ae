// Stand-in for Compose (the maker's UI toolkit, not rebuilt): a chain of modifier elements.
package androidx.compose.ui

interface Modifier {
  fun <R> foldIn(initial: R, operation: (R, Element) -> R): R
  fun then(other: Modifier): Modifier = if (other === Modifier) this else CombinedModifier(this, other)

  interface Element : Modifier {
    override fun <R> foldIn(initial: R, operation: (R, Element) -> R): R = operation(initial, this)
  }

  /**
   * This is empty here; Compose's Modifier.Node carries attach and detach callbacks and a
   * coroutine scope.
   */
  abstract class Node

  companion object : Modifier {
    override fun <R> foldIn(initial: R, operation: (R, Element) -> R): R = initial
    override fun then(other: Modifier): Modifier = other
  }
}

class CombinedModifier(private val outer: Modifier, private val inner: Modifier) : Modifier {
  override fun <R> foldIn(initial: R, operation: (R, Modifier.Element) -> R): R = inner.foldIn(outer.foldIn(initial, operation), operation)
}

// Stand-in for Compose (the maker's UI toolkit, not rebuilt): a column of components, spacing and padding.
@file:JvmName("ColumnKt")
package androidx.compose.foundation.layout

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import javax.swing.BoxLayout
import javax.swing.JPanel
import javax.swing.border.EmptyBorder

object Arrangement {
  class Vertical(val spacing: Dp)
  fun spacedBy(space: Dp): Vertical = Vertical(space)
}

class PaddingElement(val all: Dp) : Modifier.Element

fun Modifier.padding(all: Dp): Modifier = then(PaddingElement(all))

internal fun padding(modifier: Modifier): Int = modifier.foldIn(0) { p, e -> if (e is PaddingElement) p + e.all.value.toInt() else p }

/**
 * verticalArrangement is ignored here, so no spacing goes between children, unlike Compose's
 * Column.
 */
fun Column(modifier: Modifier = Modifier, verticalArrangement: Arrangement.Vertical = Arrangement.spacedBy(Dp(0f)), content: () -> Unit) {
  val panel = JPanel().apply { layout = BoxLayout(this, BoxLayout.Y_AXIS); isOpaque = false }
  val p = padding(modifier)
  panel.border = EmptyBorder(p, p, p, p)
  Composer.emit(Composer.into(panel, content))
}

// Stand-in for Compose (the maker's UI toolkit, not rebuilt): drawing behind a layout's content.
@file:JvmName("DrawModifierKt")
package androidx.compose.ui.draw

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.DrawScope

class DrawBehindElement(val onDraw: DrawScope.() -> Unit) : Modifier.Element

/**
 * Only Layout paints this here; in Compose any layout node draws it.
 */
fun Modifier.drawBehind(onDraw: DrawScope.() -> Unit): Modifier = then(DrawBehindElement(onDraw))

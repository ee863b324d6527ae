// Stand-in for the maker's UI component library (not rebuilt): the divider style of the theme (a 1 dp grey line).
@file:JvmName("ThemeKt")
package org.jetbrains.jewel.ui.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import org.jetbrains.jewel.foundation.theme.JewelTheme

class DividerMetrics(val thickness: Dp)
class DividerStyle(val color: Color, val metrics: DividerMetrics)

/**
 * Fixed grey 1 dp here; Jewel reads the divider style from the current theme.
 */
val JewelTheme.Companion.dividerStyle: DividerStyle get() = DividerStyle(Color.Gray, DividerMetrics(1.dp))

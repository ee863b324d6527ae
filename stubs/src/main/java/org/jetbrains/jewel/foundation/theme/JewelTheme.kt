// Stand-in for the maker's UI component library (not rebuilt): the theme's divider style.
package org.jetbrains.jewel.foundation.theme

class JewelTheme {
  companion object
}

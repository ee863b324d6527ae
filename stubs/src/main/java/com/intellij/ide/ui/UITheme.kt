// Stand-in for the host IDE's API (not rebuilt): a UI theme by id and name.
package com.intellij.ide.ui

class UITheme(val id: String, val name: String, val isDark: Boolean = false)

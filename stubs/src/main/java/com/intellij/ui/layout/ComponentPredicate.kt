// Stand-in for the host IDE's API (not rebuilt): a condition of the UI that tells when it changes.
package com.intellij.ui.layout

abstract class ComponentPredicate : () -> Boolean {
  abstract fun addListener(listener: (Boolean) -> Unit)
}

// Stand-in for the host IDE's API (not rebuilt): whether the new UI is on (kept for the process; -Dide.experimental.ui=false turns it off).
package com.intellij.ui

object ExperimentalUI {
  @Volatile private var newUi = System.getProperty("ide.experimental.ui", "true").toBoolean()
  @JvmStatic fun isNewUI(): Boolean = NewUiValue.overridden ?: newUi
  @JvmStatic fun setNewUI(value: Boolean) { newUi = value }
}

object NewUiValue {
  @Volatile internal var overridden: Boolean? = null
  /** Sets the new UI for this session only, without storing it. */
  @JvmStatic fun overrideNewUiForOneRemDevSession(value: Boolean) { overridden = value }
}

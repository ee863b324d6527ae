// Stand-in for the host IDE's API (not rebuilt): appearance settings (help tooltips on unless standin.helpTooltips=false).
package com.intellij.ide.ui

class UISettings {
  companion object {
    @JvmStatic fun isIdeHelpTooltipEnabled(): Boolean = System.getProperty("standin.helpTooltips", "true").toBoolean()
  }
}

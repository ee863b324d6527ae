// Stand-in for the host IDE's API (not rebuilt): appearance settings (help tooltips on unless standin.helpTooltips=false).
package com.intellij.ide.ui

class UISettings {
  companion object {
    @JvmStatic fun isIdeHelpTooltipEnabled(): Boolean = System.getProperty("standin.helpTooltips", "true").toBoolean()
    /** Fractional metrics of the editor's text: on when the registry key editor.text.fractional.metrics is. */
    @JvmStatic fun getEditorFractionalMetricsHint(): Any =
      if (com.intellij.openapi.util.registry.Registry.`is`("editor.text.fractional.metrics", false)) java.awt.RenderingHints.VALUE_FRACTIONALMETRICS_ON
      else java.awt.RenderingHints.VALUE_FRACTIONALMETRICS_OFF
  }
}

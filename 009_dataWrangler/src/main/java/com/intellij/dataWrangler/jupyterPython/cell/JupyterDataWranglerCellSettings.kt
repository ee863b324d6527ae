/*
 * Reports whether the data wrangler cell feature is on: the registry key must be enabled and
 * PlatformUtils.isDataSpell must return true.
 */
package com.intellij.dataWrangler.jupyterPython.cell

import com.intellij.openapi.util.registry.Registry
import com.intellij.util.PlatformUtils

object JupyterDataWranglerCellSettings {
  fun isEnabled(): Boolean {
    return Registry.`is`("datawrangler.plugin.jupyter.cells") && PlatformUtils.isDataSpell()
  }
}

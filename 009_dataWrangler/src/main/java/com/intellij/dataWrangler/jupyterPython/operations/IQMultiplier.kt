/*
 * Lists IQ multipliers, each displayed as its value with one decimal.
 */
package com.intellij.dataWrangler.jupyterPython.operations

import com.intellij.dataWrangler.annotations.DisplayName

internal enum class IQMultiplier(val value: Float) : DisplayName {
  ONE_WITH_HALF(1.5f),
  ONE(1f),
  TWO(2f),
  THREE(3f);

  override fun getDisplayName(): String {
    // ONE_WITH_HALF shows "1.5" and THREE shows "3.0", with the default locale's decimal
    // separator.
    return String.format("%.1f", value)
  }
}

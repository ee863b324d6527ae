// Stand-in for the host IDE's data-science tables plug-in (not rebuilt): whether tables open in the full grid.
package com.intellij.scientific.tables.panel.actions

import com.intellij.scientific.tables.settings.DSTablesSettingsState

fun isPowerfulTableEnabled(): Boolean = DSTablesSettingsState.getInstance().isPowerfulTableEnabled

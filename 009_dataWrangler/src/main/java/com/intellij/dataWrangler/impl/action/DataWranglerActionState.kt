/*
 * Sets the shared enabled-and-visible state of wrangler actions from what the event's data context
 * holds.
 */
package com.intellij.dataWrangler.impl.action

import com.intellij.dataWrangler.DW_SESSION
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.scientific.tables.panel.DS_TABLE_DATA_KEY

/** Wrangler actions show where there is something to wrangle: a wrangler session (inside its panel) or a table. */
fun AnActionEvent.setDataWranglerActionState() {
  // Enabled and visible change together, so a hidden action is also disabled; without a project
  // the action is always hidden.
  presentation.isEnabledAndVisible = project != null && (getData(DW_SESSION) != null || getData(DS_TABLE_DATA_KEY) != null)
}

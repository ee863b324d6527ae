// Stand-in for the Python plug-in (host, not rebuilt): extra settings a run-target kind adds to the new-interpreter panel.
package com.jetbrains.python.target.ui

import com.intellij.ui.dsl.builder.Panel
import com.jetbrains.python.target.PyTargetAwareAdditionalData

interface TargetPanelExtension {
  fun extendDialogPanelWithOptionalFields(panel: Panel)
  fun applyToAdditionalData(pyTargetAwareAdditionalData: PyTargetAwareAdditionalData)
  /** Copies what the panel shows into the target configuration (nothing where every field is bound). */
  fun applyToTargetConfiguration() {}
}

package com.intellij.dataWrangler.jupyterPython

import org.jetbrains.annotations.NonNls

/**
 * Fully qualified name of the resource bundle holding this plugin's messages.
 */
@NonNls
private const val BUNDLE_FQN = "messages.JupyterPyDataWranglerBundle"

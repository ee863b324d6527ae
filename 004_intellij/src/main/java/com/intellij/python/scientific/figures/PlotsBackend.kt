/*
 * Shared environment variable names and helper package names for the plotting backend, plus one
 * random identifier created when the object is first loaded.
 */
package com.intellij.python.scientific.figures

import java.security.SecureRandom
import java.util.UUID

object PlotsBackend {
  const val PYCHARM_MATPLOTLIB_INTERACTIVE: String = "PYCHARM_MATPLOTLIB_INTERACTIVE"
  const val PYCHARM_MATPLOTLIB_INDEX: String = "PYCHARM_MATPLOTLIB_INDEX"
  const val PYCHARM_DISPLAY_PORT: String = "PYCHARM_DISPLAY_PORT"
  const val PYCHARM_PROJECT_LOCATION_HASH: String = "PYCHARM_PROJECT_ID"
  @JvmField
  val GENERATED_UUID: String = UUID.nameUUIDFromBytes(SecureRandom().generateSeed(128)).toString()
  const val PYCHARM_UUID: String = "PYCHARM_UUID"
  const val PYCHARM_INTERACTIVE_PLOTS: String = "PYCHARM_INTERACTIVE_PLOTS"

  @JvmField
  val PYCHARM_PLOTS_BACKEND_PACKAGES = listOf("pycharm_plotly_backend", "pycharm_altair_backend", "pycharm_matplotlib_backend", "pycharm_display")

  const val PYCHARM_DISPLAY_HTTP_PROXY: String = "PYCHARM_DISPLAY_HTTP_PROXY"
}

package com.jetbrains.thinclient.ui

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger

private val LOG: Logger = logger<SplitComponentViewControl>()

/** Shows the components the host places into the frontend, each under its id and place. */
class SplitComponentViewControl {
  data class SplitComponentIdWithPlace(val placeId: String, val id: com.intellij.ui.split.SplitComponentId)

  /** The components shown now. */
  val cache = java.util.concurrent.ConcurrentHashMap<SplitComponentIdWithPlace, javax.swing.JComponent>()
}

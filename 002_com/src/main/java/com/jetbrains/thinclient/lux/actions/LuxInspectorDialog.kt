/*
 * Holds the inspected component in an observable property, null while nothing is selected.
 */
package com.jetbrains.thinclient.lux.actions

import com.intellij.openapi.observable.properties.AtomicProperty
import com.jetbrains.thinclient.lux.holders.LuxFrontendComponentHolder

/** The Lux inspector: the component picked for inspection. */
class LuxInspectorDialog {
  val selectedComponent = AtomicProperty<LuxFrontendComponentHolder?>(null)
}

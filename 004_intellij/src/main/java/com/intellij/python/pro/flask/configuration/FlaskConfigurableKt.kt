/*
 * Shared helpers for the Flask settings UI: the help topic id and the mapping from a nullable flag
 * to checkbox state.
 */
@file:JvmName("FlaskConfigurableKt")

package com.intellij.python.pro.flask.configuration

import com.intellij.util.ui.ThreeStateCheckBox

internal const val FLASK_HELP_ID = "settings.frameworks.flask"

internal fun stateByValue(value: Boolean?): ThreeStateCheckBox.State = when (value) {
  true -> ThreeStateCheckBox.State.SELECTED
  false -> ThreeStateCheckBox.State.NOT_SELECTED
  // A null flag means the user never chose, so it is shown as DONT_CARE.
  null -> ThreeStateCheckBox.State.DONT_CARE
}

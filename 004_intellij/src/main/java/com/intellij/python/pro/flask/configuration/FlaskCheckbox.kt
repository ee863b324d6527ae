/*
 * A three-state checkbox whose clicks toggle only between selected and not selected, so DONT_CARE
 * leads to selected.
 */
package com.intellij.python.pro.flask.configuration

import com.intellij.util.ui.ThreeStateCheckBox

internal class FlaskCheckbox(state: ThreeStateCheckBox.State) : ThreeStateCheckBox(state) {
  override fun nextState(): ThreeStateCheckBox.State = stateByValue(state != State.SELECTED)
}

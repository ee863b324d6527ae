/*
 * Callbacks a wizard state uses to report a state move or a control change.
 */
package com.intellij.python.remoteInterpreter.add.wizard

interface InternalStateListener {
  fun onStateChanged(nextState: CreateSshInterpreterWizardState)
  fun onControlsChanged()
}

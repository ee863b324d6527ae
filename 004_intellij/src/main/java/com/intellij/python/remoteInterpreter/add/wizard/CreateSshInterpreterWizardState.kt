package com.intellij.python.remoteInterpreter.add.wizard

import com.intellij.openapi.projectRoots.Sdk
import com.intellij.openapi.ui.ValidationInfo
import com.jetbrains.python.sdk.add.PyAddSdkDialogFlowAction
import java.awt.Component

/**
 * One page of the SSH interpreter wizard; each transition returns the next page object instead of
 * changing this one.
 */
sealed interface CreateSshInterpreterWizardState
{
  /**
   * Provides component to be added to wizard's content panel
   */
  val component: Component

  /**
   * @return map of enabled wizard actions: like "Next", "Back", "Finish", etc...
   */
  val actions: Map<PyAddSdkDialogFlowAction, Boolean>

  /**
   * Validates data on the page
   */
  fun validateAll(): List<ValidationInfo>

  /**
   * Go to next state
   */
  fun next(): CreateSshInterpreterWizardState

  /**
   * Go to previous state
   */
  fun previous(): CreateSshInterpreterWizardState

  /**
   * Create interpreter and return it
   */
  fun finish(): Sdk

  // Receives page changes that a state triggers on its own, such as when a background connection
  // ends.
  val listener: InternalStateListener

}

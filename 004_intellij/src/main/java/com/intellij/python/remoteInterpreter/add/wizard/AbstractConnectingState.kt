/*
 * Base for wizard steps that show a connecting panel while a subclass's background thread reaches
 * the server. previous() sets previousHit and interrupts connectionThread before going back, so
 * subclass callbacks can ignore a connection result that arrives late.
 */
package com.intellij.python.remoteInterpreter.add.wizard

import com.intellij.openapi.projectRoots.Sdk
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.python.remoteInterpreter.add.wizard.ui.ConnectingToSshServerForm
import com.jetbrains.python.sdk.add.PyAddSdkDialogFlowAction
import com.jetbrains.python.sdk.add.PyAddSdkDialogFlowAction.NEXT
import com.jetbrains.python.sdk.add.PyAddSdkDialogFlowAction.PREVIOUS
import java.awt.Component

internal abstract class AbstractConnectingState(
  override val listener: InternalStateListener,
  private val previousState: CreateSshInterpreterWizardState,
) :
  CreateSshInterpreterWizardState {

  protected var previousHit = false

  protected abstract val connectionThread: Thread
  /**
   * Next is disabled, so the step is left either through the listener when the thread finishes or
   * through Back.
   */
  override val actions: Map<PyAddSdkDialogFlowAction, Boolean>
    get() = mapOf(PREVIOUS.enabled(), NEXT.disabled())

  protected abstract val form: ConnectingToSshServerForm
  override val component: Component
    get() = form.mainPanel

  override fun validateAll(): List<ValidationInfo> = listOf()

  override fun previous(): CreateSshInterpreterWizardState {
    previousHit = true
    connectionThread.interrupt()
    return previousState
  }

  /**
   * Next is disabled in actions, so this step has no next state of its own.
   */
  override fun next(): CreateSshInterpreterWizardState {
    throw UnsupportedOperationException()
  }

  override fun finish(): Sdk {
    throw UnsupportedOperationException()
  }
}

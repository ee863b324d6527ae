/*
 * Represents the wizard step where the user chooses password or key-pair authentication for a
 * fixed user, host and port. Form edits report onControlsChanged to the listener, and NEXT is
 * enabled exactly when the form is valid. next() turns the form's choice into
 * NewDeploymentServerData through a visitor and hands off to ConnectingToSshServerState. PREVIOUS
 * returns the stored previousState, and finish() is unsupported, so this step can only be left by
 * moving back or forward.
 */
package com.intellij.python.remoteInterpreter.add.wizard

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.openapi.util.text.HtmlBuilder
import com.intellij.python.remoteInterpreter.PythonRemoteInterpreterBundle.message
import com.intellij.python.remoteInterpreter.add.wizard.NewDeploymentServerData.Companion.usingKeyPairAuthentication
import com.intellij.python.remoteInterpreter.add.wizard.NewDeploymentServerData.Companion.usingPasswordAuthentication
import com.intellij.python.remoteInterpreter.add.wizard.ui.SshAuthenticationForm
import com.intellij.python.remoteInterpreter.add.wizard.ui.SshAuthenticationForm.OptionVisitor
import com.jetbrains.python.sdk.add.PyAddSdkDialogFlowAction
import com.jetbrains.python.sdk.add.PyAddSdkDialogFlowAction.NEXT
import com.jetbrains.python.sdk.add.PyAddSdkDialogFlowAction.PREVIOUS
import java.awt.Component

class SshAuthenticationSetupState(override val listener: InternalStateListener,
                                  private val username: String,
                                  private val host: String,
                                  private val port: Int,
                                  private val previousState: CreateSshInterpreterWizardState,
                                  private val project: Project?,
                                  private val module: Module?,
                                  private val existingSdks: List<Sdk>,
                                  previousFailureMessage: String? = null
) : CreateSshInterpreterWizardState {

  /**
   * Built from the same user, host and port that the factories in next() receive.
   */
  private val form = SshAuthenticationForm(username, host, port)

  init {
    // Only when a prior failure text is given does the form show an HTML message: a header with
    // the target in user@host:port form, a line break, then that failure text.
    previousFailureMessage?.let {
      val prevMessage = HtmlBuilder()
        .append(message("ssh.connection.wizard.authentication.failed", "$username@$host:$port"))
        .br()
        .append(previousFailureMessage)
        .wrapWith("html")
        .toString()
      form.setPreviousConnectionErrorMessage(prevMessage)
    }

    // Each form change notifies the listener, so the dialog can re-read actions and update NEXT.
    form.setListener {
      listener.onControlsChanged()
    }
  }

  override val component: Component
    get() = form.mainPanel

  /**
   * A getter, so form.isValid() is re-evaluated on every read instead of fixed when the state is
   * built.
   */
  override val actions: Map<PyAddSdkDialogFlowAction, Boolean>
    get() = mapOf(
      PREVIOUS.enabled(),
      NEXT to form.isValid())

  override fun previous(): CreateSshInterpreterWizardState = previousState

  override fun next(): CreateSshInterpreterWizardState {
    // Each visitor branch passes its form values, plus this state's project, user, host and port,
    // to the matching NewDeploymentServerData factory.
    val newDeploymentServerData = form.accept(object : OptionVisitor<NewDeploymentServerData> {
      override fun onPasswordOption(password: CharArray, savePassword: Boolean): NewDeploymentServerData {
        return usingPasswordAuthentication(project, username, host, port, password, savePassword)
      }

      override fun onKeyPairOption(privateKeyFile: String, passphrase: CharArray?, savePassphrase: Boolean): NewDeploymentServerData {
        return usingKeyPairAuthentication(project, username, host, port, privateKeyFile, passphrase, savePassphrase)
      }
    })

    // The connecting state receives previousState rather than this state, so going back from it
    // skips this form and returns to the step before it.
    val modality = ApplicationManager.getApplication().getModalityStateForComponent(component)
    // Clicking Next is a user action after the first attempt, so a new failure is reported and dialogs may show.
    return ConnectingToSshServerState(listener, project, module, modality, previousState, newDeploymentServerData,
                                      existingSdks, isInitialConnectionAttempt = false, allowDialogs = true)
  }

  /**
   * Not supported here; the wizard must move on through next().
   */
  override fun finish(): Sdk = throw UnsupportedOperationException()

  /**
   * Returns no validation errors; the NEXT button relies on form.isValid() instead.
   */
  override fun validateAll(): List<ValidationInfo> = emptyList()
}

/*
 * Hosts the SSH interpreter wizard inside the add-interpreter dialog. The view delegates its
 * component, actions, validation and finish to the current page, and every move, whether from
 * Previous, Next or the page itself through InternalStateListener, goes through onStateChanged.
 * That method swaps the page and notifies the dialog's listeners. The provider creates the view,
 * with the project as parent disposable when there is one.
 */
package com.intellij.python.remoteInterpreter.add.wizard

import com.intellij.openapi.Disposable
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.openapi.ui.ValidationInfo
import com.jetbrains.python.sdk.add.PyAddSdkProvider
import com.jetbrains.python.sdk.add.PyAddSdkStateListener
import com.jetbrains.python.sdk.add.PyAddSdkView
import java.awt.Component
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The SSH interpreter wizard in the add-interpreter dialog: holds the current page (a [CreateSshInterpreterWizardState]) and moves
 * to the page that Previous, Next or the page itself (when its background connection ends) gives; the dialog hears of each move.
 */
class PyAddSshInterpreterView(project: Project?, module: Module?, existingSdks: List<Sdk>, parent: Disposable) : PyAddSdkView, InternalStateListener {
  /**
   * Copy-on-write, so listeners can be added while a notification is running.
   */
  private val stateListeners = CopyOnWriteArrayList<PyAddSdkStateListener>()

  /** The page shown now. */
  var state: CreateSshInterpreterWizardState = SshServerConfigurationInitialState(this, project, module, existingSdks, parent)
    /**
     * Only onStateChanged replaces the page.
     */
    private set

  override val panelName: String get() = "SSH Interpreter"
  /**
   * Read from the current page on each call, so actions and the component change after every move.
   */
  override val actions get() = state.actions
  override val component: Component get() = state.component

  /**
   * The page computes its successor, and onStateChanged installs it and tells the dialog.
   */
  override fun previous() = onStateChanged(state.previous())
  override fun next() = onStateChanged(state.next())
  override fun complete(): Sdk = state.finish()
  override fun validateAll(): List<ValidationInfo> = state.validateAll()

  override fun addStateListener(stateListener: PyAddSdkStateListener) {
    stateListeners += stateListener
  }

  /**
   * Also called by a page itself when its background connection ends.
   */
  override fun onStateChanged(nextState: CreateSshInterpreterWizardState) {
    state = nextState
    stateListeners.forEach { it.onComponentChanged() }
  }

  override fun onControlsChanged() {
    // Only the buttons' state changed, so listeners refresh actions without replacing the
    // component.
    stateListeners.forEach { it.onActionsStateChanged() }
  }
}

/** Offers the SSH interpreter wizard to the add-interpreter dialog (registered under Pythonid.pyAddSdkProvider). */
class PyAddSshInterpreterProvider : PyAddSdkProvider {
  /**
   * Without a project, a new empty Disposable becomes the parent.
   */
  override fun createView(project: Project?, module: Module?, existingSdks: List<Sdk>): PyAddSdkView =
    PyAddSshInterpreterView(project, module, existingSdks, project ?: Disposable {})
}

// Stand-in for the Python plug-in (host, not rebuilt): the add-interpreter dialog: shows a view's page with Previous/Next/Finish/Cancel
// (enabled as the view says); Finish makes the interpreter and adds it to the SDK table (a failure shows in the dialog as a validation error does).
package com.jetbrains.python.sdk.add

import com.intellij.openapi.projectRoots.Sdk
import com.intellij.openapi.projectRoots.impl.SdkConfigurationUtil
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.remote.RemoteSdkException
import java.awt.BorderLayout
import java.awt.event.ActionEvent
import javax.swing.AbstractAction
import javax.swing.Action
import javax.swing.JComponent
import javax.swing.JPanel

class PyAddSdkDialog(private val view: PyAddSdkView) : DialogWrapper(true) {
  private val content = JPanel(BorderLayout())
  private val buttons = mapOf(
    PyAddSdkDialogFlowAction.PREVIOUS to button("< Previous") { view.previous() },
    PyAddSdkDialogFlowAction.NEXT to button("Next >") { view.next() },
    PyAddSdkDialogFlowAction.FINISH to button("Finish") { finish() })
  var sdk: Sdk? = null
    private set

  init {
    title = "Add Python Interpreter: ${view.panelName}"
    view.addStateListener(object : PyAddSdkStateListener {
      override fun onComponentChanged() { showPage() }
      override fun onActionsStateChanged() { updateButtons() }
    })
    showPage()
    init()
  }

  private fun button(text: String, run: () -> Unit): Action = object : AbstractAction(text) {
    override fun actionPerformed(e: ActionEvent) = run()
  }

  private fun showPage() {
    content.removeAll()
    content.add(view.component as JComponent, BorderLayout.CENTER)
    content.revalidate(); content.repaint()
    pack()
    updateButtons()
  }

  private fun updateButtons() {
    val actions = view.actions
    buttons.forEach { (action, button) -> button.isEnabled = actions[action] == true }
  }

  private fun finish() {
    val errors = view.validateAll()
    if (errors.isNotEmpty()) { setErrorText(errors.first().message); return }
    try { sdk = view.complete()?.also { SdkConfigurationUtil.addSdk(it) } }
    catch (e: RemoteSdkException) { setErrorText(e.message); return }
    close(OK_EXIT_CODE)
  }

  override fun createActions(): Array<Action> = (buttons.values + cancelAction).toTypedArray()

  override fun createCenterPanel(): JComponent = content
}

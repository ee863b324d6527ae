/*
 * Builds and owns a JBPopup around a shared inspections tree. createPopUp closes any previous
 * popup, sets the status to running or completed, and lays out the status line, the scrollable
 * tree and the buttons. While inspections progress, callers switch state with setRunningState and
 * setCompletedState and toggle the quick-fix button. Disposing the builder closes the popup.
 */
package com.intellij.scientific.py.tables.inspections

import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.popup.JBPopup
import com.intellij.openapi.ui.popup.JBPopupFactory
import com.intellij.scientific.py.tables.PyTablesBundle
import com.intellij.scientific.py.tables.inspections.tree.InspectionsTreeComponent
import com.intellij.ui.components.JBScrollPane
import java.awt.BorderLayout
import java.awt.FlowLayout
import javax.swing.JButton
import javax.swing.JLabel
import javax.swing.JPanel

/**
 * The inspections popup: the tree of issues, a status line, a Stop button while inspections run, and the quick-fix button of the
 * provider (enabled while some issue is checked). One popup is open at a time.
 */
internal class InspectionPopupBuilder(private val project: Project,
                                      private val treeComponent: InspectionsTreeComponent,
                                      private val onStop: () -> Unit) : Disposable {
  private val status = JLabel()
  /**
   * Stop only invokes the callback and changes no state here, so the caller must switch the popup
   * to completed.
   */
  private val stopButton = JButton("Stop").apply { addActionListener { onStop() } }
  /**
   * Stays hidden until setOnQuickFix gives it a label and an action, and stays disabled until
   * setOnQuickFixEnabled(true).
   */
  private val quickFixButton = JButton().apply {
    isVisible = false
    isEnabled = false
  }
  private var popup: JBPopup? = null

  fun createPopUp(inspectionsRunning: Boolean): JBPopup {
    // Any open popup is cancelled first, so this builder has at most one popup open.
    closePopUp()
    if (inspectionsRunning) setRunningState() else setCompletedState()
    val buttons = JPanel(FlowLayout(FlowLayout.RIGHT)).apply {
      add(stopButton)
      add(quickFixButton)
    }
    val content = JPanel(BorderLayout()).apply {
      add(status, BorderLayout.NORTH)
      // The same tree and buttons are added to every new popup. A Swing component has a single
      // parent, so they move into the latest popup.
      add(JBScrollPane(treeComponent), BorderLayout.CENTER)
      add(buttons, BorderLayout.SOUTH)
    }
    // The tree gets focus first, and a click outside the popup cancels it.
    return JBPopupFactory.getInstance().createComponentPopupBuilder(content, treeComponent)
      .setProject(project)
      .setTitle(PyTablesBundle.message("popup.inspections.root.node.title"))
      .setResizable(true)
      .setMovable(true)
      .setCancelOnClickOutside(true)
      .createPopup()
      .also { popup = it }
  }

  /**
   * Each call adds another listener, so a click runs the callbacks of all calls. The label is the
   * one from the last call.
   */
  fun setOnQuickFix(callback: () -> Unit, buttonLabel: String) {
    quickFixButton.text = buttonLabel
    quickFixButton.isVisible = true
    quickFixButton.addActionListener { callback() }
  }

  fun setOnQuickFixEnabled(enabled: Boolean) {
    quickFixButton.isEnabled = enabled
  }

  fun setRunningState() {
    status.text = PyTablesBundle.message("popup.inspections.running.description")
    stopButton.isVisible = true
  }

  fun setCompletedState() {
    status.text = ""
    stopButton.isVisible = false
  }

  fun closePopUp() {
    // Clearing the reference makes a second call do nothing.
    popup?.cancel()
    popup = null
  }

  override fun dispose() {
    closePopUp()
  }
}

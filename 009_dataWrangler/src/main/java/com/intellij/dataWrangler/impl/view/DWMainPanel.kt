/*
 * Builds the wrangler's Swing side panel and keeps it in step with a session. Two coroutines in
 * the project's wrangler service scope run on the EDT. One redraws the step list whenever the
 * session's steps change, and the other rebuilds the operations tree whenever the engine's list of
 * factories changes. As a DataProvider, the panel hands the session, itself and the selected tree
 * node to actions, and findDWPanel reads the panel back from a data context.
 */
package com.intellij.dataWrangler.impl.view

import com.intellij.dataWrangler.DW_SESSION
import com.intellij.dataWrangler.DataWranglerSession
import com.intellij.dataWrangler.impl.view.steps.TransformationStepItemComponent
import com.intellij.dataWrangler.impl.view.transformation.TransformationsNode
import com.intellij.database.datagrid.RemovableView
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.actionSystem.DataProvider
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.dataWrangler.impl.service.DataWranglerService
import com.intellij.openapi.application.EDT
import com.intellij.openapi.components.service
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.awt.BorderLayout
import javax.swing.BoxLayout
import javax.swing.JComponent
import javax.swing.JPanel
import javax.swing.JTree
import javax.swing.SwingUtilities
import javax.swing.tree.DefaultTreeModel

/**
 * The key under which getData answers this panel; findDWPanel reads it back.
 */
val DW_MAIN_PANEL: DataKey<DWMainPanel> = DataKey.create("DataWranglerMainPanel")

/**
 * The wrangler's side panel beside a table: its toolbar (the registered group "DataWrangler.Panel.Toolbar"), the engine's
 * operations (a tree; the selected one is the panel's selected item) and the session's steps. It answers the session and itself to the
 * actions in it.
 */
class DWMainPanel(val backendSession: DataWranglerSession<*>) : JPanel(BorderLayout()), RemovableView, DataProvider {
  // Steps stack from top to bottom, and showSteps replaces all of the panel's children on every
  // update.
  private val stepsPanel = JPanel().apply { layout = BoxLayout(this, BoxLayout.Y_AXIS) }
  // The tree starts empty with a hidden root, so only operation nodes show once the factories flow
  // emits.
  private val operations = JTree(DefaultTreeModel(TransformationsNode("Operations"))).apply { isRootVisible = false }

  // If the toolbar group is missing or is not an ActionGroup, the panel is built without a
  // toolbar.
  init {
    (ActionManager.getInstance().getAction("DataWrangler.Panel.Toolbar") as? ActionGroup)?.let {
      val toolbar = ActionManager.getInstance().createActionToolbar("DataWrangler", it, true)
      // With this panel as target, toolbar actions take their data context from getData and so
      // find the session.
      toolbar.targetComponent = this
      add(toolbar.component, BorderLayout.NORTH)
    }
    add(operations, BorderLayout.WEST)
    add(stepsPanel, BorderLayout.CENTER)
    // Collecting on the EDT keeps Swing changes on the UI thread; the job belongs to the service's
    // coroutine scope.
    backendSession.context.project.service<DataWranglerService>().coroutineScope.launch(Dispatchers.EDT) {
      backendSession.transformationStepsManager.eventFlow.collect { showSteps(it) }
    }
    backendSession.context.project.service<DataWranglerService>().coroutineScope.launch(Dispatchers.EDT) {
      backendSession.engine.commandsFactories().collect { factories ->
        val root = TransformationsNode("Operations")
        factories.forEach { root.add(TransformationsNode(TransformationsNode.CommandNodeDescriptor(it))) }
        // A new model for each emission replaces the whole tree, and replacing a JTree's model
        // also clears the selection that SELECTED_ITEM reports.
        operations.model = DefaultTreeModel(root)
      }
    }
  }

  /** Lists the steps (the first, the initial load, is not shown). */
  fun showSteps(steps: List<com.intellij.dataWrangler.operations.TransformationStep<*, *>>) {
    stepsPanel.removeAll()
    // Numbering starts at 1 for list entry 2: with steps [load, drop, group], drop is shown as 1
    // and group as 2.
    steps.drop(1).forEachIndexed { i, step ->
      val command = step.createCommand()
      // A command is built only to read its label and description, and no row is marked as
      // selected.
      stepsPanel.add(TransformationStepItemComponent(command.commandLabel, i + 1, command.description ?: "", false))
    }
    // After removeAll and add, revalidate and repaint make Swing lay out and draw the new rows.
    stepsPanel.revalidate()
    stepsPanel.repaint()
  }

  override fun getData(dataId: String): Any? = when (dataId) {
    DW_SESSION.name -> backendSession
    DW_MAIN_PANEL.name -> this
    // The last selected tree node, a TransformationsNode, or null when nothing is selected.
    PlatformDataKeys.SELECTED_ITEM.name -> operations.lastSelectedPathComponent
    else -> null
  }

  override fun getComponent(): JComponent = this

  /** Takes the panel out of the table's side. */
  fun hidePanel() {
    // Does nothing when the panel is not in a container.
    val parent = parent ?: return
    parent.remove(this)
    parent.revalidate()
    parent.repaint()
  }
}

/** The wrangler panel of the focused component, or null outside one. */
fun findDWPanel(dataContext: DataContext): DWMainPanel? = dataContext.getData(DW_MAIN_PANEL)

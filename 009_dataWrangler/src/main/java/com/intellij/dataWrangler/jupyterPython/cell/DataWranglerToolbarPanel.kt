/*
 * Shows, under a notebook cell, a toolbar with input and output variable-name popups above a
 * wrapping row of the cell's recorded transformation steps, or a link to open the data wrangler
 * when there are none. The constructor builds both parts, then re-renders the step row whenever
 * the notebook changes or the Python engine's command factories emit, with both subscriptions tied
 * to the cell's lifetime. Rendering reads steps from the cell's data wrangler metadata and turns
 * each into a command for its label and tooltip. The empty-state link and every tooltip link lead
 * to openDataWrangler, which needs the metadata's input variable name.
 */
package com.intellij.dataWrangler.jupyterPython.cell

import com.intellij.dataWrangler.executor.DataWranglerEngine
import com.intellij.dataWrangler.impl.service.DataWranglerService
import com.intellij.dataWrangler.impl.view.steps.TransformationStepItemComponent
import com.intellij.dataWrangler.jupyterPython.DataWranglerJupyterPyBundle
import com.intellij.dataWrangler.jupyterPython.engine.PythonDataWranglerEngine
import com.intellij.dataWrangler.operations.TransformationStep
import com.intellij.ide.HelpTooltip
import com.intellij.jupyter.core.jupyter.data.input.JupyterDataInputVariablePopup
import com.intellij.jupyter.core.jupyter.helper.getNotebookFile
import com.intellij.jupyter.core.jupyter.helper.getNotebookFileOrNull
import com.intellij.jupyter.core.jupyter.nbformat.JupyterChangeListener
import com.intellij.notebooks.visualization.ui.EditorCell
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.ActionPlaces
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.application.EDT
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.NlsSafe
import com.intellij.ui.components.ActionLink
import com.intellij.ui.components.panels.NonOpaquePanel
import com.intellij.ui.scale.JBUIScale
import com.intellij.util.cancelOnDispose
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.WrapLayout
import java.awt.BorderLayout
import java.awt.Cursor
import java.awt.FlowLayout
import javax.swing.JComponent
import javax.swing.JPanel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

internal class DataWranglerToolbarPanel(
    private val editor: EditorImpl,
    private val cell: EditorCell
) : NonOpaquePanel() {

    init {
        val notebook = editor.getNotebookFile().notebook
        // The notebook cell is looked up by the interval's ordinal once, so both popups are bound
        // to the cell at this position at construction time.
        val notebookCell = notebook.getCell(cell.interval.ordinal)
        addPopups(
            JupyterDataWranglerInputNamePopup(editor, cell, JupyterDataWranglerInputVariableName(notebookCell, notebook.language),
                                              JupyterDataWranglerInputVariableName.nameGenerator),
            JupyterDataWranglerOutputNamePopup(editor, JupyterDataWranglerOutputVariableName(notebookCell, notebook.language),
                                               JupyterDataWranglerOutputVariableName.nameGenerator)
        )

        // Only the horizontal gap is scaled for HiDPI, while the vertical gap stays 4 raw pixels;
        // WrapLayout lets step items flow onto extra lines in a narrow cell.
        val panel = NonOpaquePanel(WrapLayout(FlowLayout.LEFT, JBUIScale.scale(4), 4))
        panel.border = JBUI.Borders.empty(4, 0)
        rerenderPanel(panel)
        add(panel, BorderLayout.CENTER)

        // Passing cell as the parent disposable removes the listener when the cell is disposed;
        // any notebook change re-reads this cell's metadata.
        notebook.listeners.changeListeners.addListener(JupyterChangeListener { rerenderPanel(panel) }, cell)
        // Throws if the editor has no project.
        val project = editor.project!!
        val dataWranglerService = project.service<DataWranglerService>()

        // Re-render whenever the Python engine's command factories change
        dataWranglerService.coroutineScope.launch(Dispatchers.EDT) {
            // Only the first registered engine that is a PythonDataWranglerEngine is watched; with
            // none registered the coroutine ends without rendering, and collectLatest cancels a
            // still-running re-render when a newer emission arrives.
            val engine = DataWranglerEngine.EP.extensionList.firstOrNull { it is PythonDataWranglerEngine }
            engine?.commandsFactories()?.collectLatest {
                rerenderPanel(panel)
            }
        }.cancelOnDispose(cell)
    }

    internal fun rerenderPanel(panel: JPanel) {
        // Each lookup returns silently and leaves the panel as it was if the file, interval,
        // notebook or cell is gone, for example when a change arrives after the cell was deleted.
        val focusedEditor = editor.getNotebookFileOrNull() ?: return
        val interval = cell.intervalOrNull ?: return
        val notebook = focusedEditor.notebookOrNull ?: return
        val notebookCell = notebook.getCellOrNull(interval.ordinal) ?: return

        val dataWranglerMetadata = notebookCell.getDataWranglerMetadata()

        // Missing metadata yields null steps, which the overload below treats the same as an empty
        // list.
        val steps = dataWranglerMetadata?.steps?.map {
            it.toTransformationStep()
        }

        rerenderPanel(panel, steps)
    }

    private fun rerenderPanel(panel: JPanel, steps: List<TransformationStep<*, *>>?) {
        // Every call rebuilds the whole row, so revalidate and repaint at the end are needed to
        // lay out and draw the swapped children.
        panel.removeAll()
        if (steps.isNullOrEmpty()) {
            panel.add(ActionLink(DataWranglerJupyterPyBundle.message("data.wrangler.jupyter.cell.empty.action.link")) {
                val project = editor.project ?: return@ActionLink
                openDataWrangler(project)
            })
        }
        else {
            // Items are numbered from 1, so the third step is shown with index 3.
            steps.forEachIndexed { index, step ->
                panel.add(createStepItem(step, index + 1))
            }
        }
        panel.revalidate()
        panel.repaint()
    }

    private fun createStepItem(step: TransformationStep<*, *>, index: Int): JPanel {
        // A command is created for each step only to read its label and description.
        val command = step.createCommand()
        val panel = TransformationStepItemComponent(command.commandLabel, index, "", false)
        installTooltip(command.description, panel)
        return panel
    }

    private fun addPopups(inputVariableAction: JupyterDataInputVariablePopup, outputVariableAction: JupyterDataInputVariablePopup) {
        val toolbar = ActionManager.getInstance().createActionToolbar(
            ActionPlaces.EDITOR_TAB,
            DefaultActionGroup(inputVariableAction, outputVariableAction),
            true)
        toolbar.component.isOpaque = false
        toolbar.component.cursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR)
        toolbar.component.border = null
        // Actions in the toolbar take their data context from the editor's content component
        // rather than from this panel.
        toolbar.targetComponent = editor.contentComponent
        add(toolbar.component, BorderLayout.NORTH)
    }

    private fun installTooltip(@NlsSafe description: String?, component: JComponent) {
        // Without a project no tooltip is installed, since its link needs the project to open the
        // data wrangler.
        val project = editor.project ?: return
        val tooltip = HelpTooltip()
        tooltip.setDescription(description)

        tooltip.setLink(DataWranglerJupyterPyBundle.message("data.wrangler.jupyter.cell.link.text")) {
            openDataWrangler(project)
        }
        tooltip.setLocation(HelpTooltip.Alignment.BOTTOM)
        tooltip.installOn(component)
    }

    private fun openDataWrangler(project: Project) {
        val notebook = editor.getNotebookFile().notebook
        // State is re-read from the cell at click time; nothing opens if the cell has no interval,
        // the metadata lacks an input variable name, or no data view file can be created.
        val interval = cell.intervalOrNull ?: return
        val notebookCell = notebook.getCell(interval.ordinal)
        val dataWranglerMetadata = notebookCell.getDataWranglerMetadata()
        val inputVariableName = dataWranglerMetadata?.inputVariableName ?: return
        val file = createDataViewVirtualFile(project, editor, interval, inputVariableName) ?: return

        val dataWranglerService = project.service<DataWranglerService>()
        // The launch runs on the EDT in the service's coroutine scope, so it is not cancelled with
        // this panel.
        dataWranglerService.coroutineScope.launch(
            Dispatchers.EDT,
            block = DataWranglerToolbarPanelOpenDataWranglerClosure(project, file, notebookCell)
        )
    }
}

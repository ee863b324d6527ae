/*
 * Shows a Python debug value in a data grid table inside a debugger data-viewer panel, with a
 * slicing editor and its own small toolbar placed under the grid's toolbar. On construction the
 * panel registers a data provider, builds the slicing field and shows a placeholder for an empty
 * tab; later, updateUI and recreateTable rebuild the content through createTable. The grid
 * factory's callback stores the new grid, publishes it on a state flow, optionally installs a
 * heatmap and wraps the grid's toolbar with the slicing row. The format and the slicing row's
 * visibility persist in application-level PropertiesComponent entries through the companion's
 * helpers, and the formatting popup writes them before requesting a reload.
 */
package com.intellij.python.scientific.powerfuldataviewer

import com.intellij.database.connection.throwable.info.ErrorInfo
import com.intellij.database.connection.throwable.info.SimpleErrorInfo
import com.intellij.database.datagrid.DataGrid
import com.intellij.database.datagrid.GridUtil
import com.intellij.database.datagrid.color.TableHeatmapColorLayer
import com.intellij.database.run.ui.table.TableResultView
import com.intellij.ide.IdeCoreBundle
import com.intellij.ide.ui.UISettingsUtils
import com.intellij.ide.util.PropertiesComponent
import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.actionSystem.DataProvider
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.actionSystem.KeyboardShortcut
import com.intellij.openapi.editor.EditorFactory
import com.intellij.openapi.editor.colors.EditorFontType
import com.intellij.openapi.keymap.KeymapUtil
import com.intellij.openapi.observable.properties.AtomicProperty
import com.intellij.openapi.ui.popup.JBPopup
import com.intellij.openapi.util.Disposer
import com.intellij.python.scientific.PyScientificBundle
import com.intellij.python.scientific.powerfuldataviewer.actions.DataViewHideSlicingPanelAction
import com.intellij.python.scientific.powerfuldataviewer.actions.DataViewOpenSlicingDocumentationAction
import com.intellij.scientific.py.tables.api.PyDataViewTableFactoryImpl
import com.intellij.scientific.tables.settings.DSTablesSettingsState
import com.intellij.ui.EditorTextField
import com.intellij.ui.IdeBorderFactory
import com.intellij.ui.SideBorder
import com.intellij.ui.border.CustomLineBorder
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.AlignY
import com.intellij.ui.dsl.builder.RightGap
import com.intellij.util.ui.JBUI
import com.jetbrains.python.PythonFileType
import com.jetbrains.python.debugger.ArrayChunk
import com.jetbrains.python.debugger.PyDebugValue
import com.jetbrains.python.debugger.containerview.DataViewStrategy
import com.jetbrains.python.debugger.containerview.DataViewerCommandSource
import com.jetbrains.python.debugger.containerview.PyDataView
import com.jetbrains.python.debugger.containerview.PyDataViewerAbstractPanel
import com.jetbrains.python.debugger.containerview.PyDataViewerCompletionProvider
import com.jetbrains.python.debugger.containerview.PyDataViewerModel
import com.jetbrains.python.debugger.containerview.PyDataViewerPanel
import kotlinx.coroutines.flow.MutableStateFlow
import java.awt.BorderLayout
import java.awt.Component
import java.awt.event.KeyEvent
import javax.swing.BorderFactory
import javax.swing.JComponent
import javax.swing.JPanel
import javax.swing.KeyStroke
import javax.swing.border.CompoundBorder

class PyDataViewerPowerfulPanel(dataViewerModel: PyDataViewerModel) : PyDataViewerAbstractPanel(dataViewerModel, true) {
    /**
     * Starts as null and receives each grid built by createTable's callback, so collectors see the
     * latest grid.
     */
    val gridMutableStateFlow: MutableStateFlow<DataGrid?> = MutableStateFlow(null)

    /**
     * Latest grid from createTable, served through the data provider under the datagrid key; null
     * until the first table is built.
     */
    private var datagrid: DataGrid? = null

    override val slicingTextField: EditorTextField
    override var topToolbar: JPanel? = null
    /**
     * Seeded from the model's format and handed to the formatting popup, which edits it in place.
     */
    private val formatValueProperty: AtomicProperty<String> = AtomicProperty(dataViewerModel.format)
    /**
     * Seeded from the stored remember flag; onFormattingPopUpOk reads it to decide what to
     * persist.
     */
    private val toRememberFormatProperty: AtomicProperty<Boolean> = AtomicProperty(isNeededToRememberFormat())

    /**
     * While the stored remember flag is on, the getter returns the remembered format and ignores
     * values set here; for example, with "%.2f" remembered, setting "%d" still reads back "%.2f".
     * With the flag on and nothing stored, the result is "%s".
     */
    override var formatValueFromUI: String
        get() {
            return if (isNeededToRememberFormat()) {
                getFormatToBeRemembered()
            }
            else {
                formatValueProperty.get()
            }
        }
        set(value) {
            formatValueProperty.set(value)
        }

    override var slicingValueFromUI: String = ""
        get() {
            return slicingTextField.text
        }
        set(value) {
            field = value
            slicingTextField.text = value
        }

    override var isColoredValueFromUI: Boolean
        get() {
            return dataViewerModel.protectedColored
        }
        set(value) {
            dataViewerModel.protectedColored = value
        }

    /**
     * The order matters: slicingTextField must be assigned before setupTablePanelForEmptyTab,
     * which places its component in the top panel.
     */
    init {
        setupDataProvider()
        slicingTextField = initializeSliceTextFieldNewTable()
        setupTablePanelForEmptyTab()
    }

    override fun recreateTable() {
        removeAll()
        // With no arguments, createTable falls back to the model's debug value and the format from
        // the UI.
        add(createTable(), BorderLayout.CENTER)
    }

    private fun initializeSliceTextFieldNewTable(): EditorTextField {
        val editorTextField = createEditorForSlicing()
        // Attaches completion backed by the model's frame accessor to the slicing editor.
        PyDataViewerCompletionProvider(dataViewerModel.frameAccessor).apply(editorTextField)
        return editorTextField
    }

    private fun setupTablePanelForEmptyTab() {
        removeAll()
        // Passing true keeps the slicing row visible whatever the stored setting is and leaves out
        // the hide action.
        add(setupTopPanelWithToolbarAndSlicing(JPanel(), true), BorderLayout.NORTH)
        val panelCenter = com.intellij.ui.dsl.builder.panel {
            row {
                label(IdeCoreBundle.message("message.nothingToShow")).resizableColumn().align(AlignX.CENTER).align(AlignY.CENTER).apply {
                    component.foreground = JBUI.CurrentTheme.Label.disabledForeground(false)
                }
            }.resizableRow()
        }
        add(panelCenter, BorderLayout.CENTER)
    }

    override fun setupDataProvider() {
        // Answers the panel and grid keys by name and returns null for any other id; the grid
        // answer is null until a table exists.
        val toolbarDataProvider = DataProvider { dataId ->
            when (dataId) {
                PY_DATA_VIEWER_POWERFUL_PANEL_KEY.name -> {
                    this
                }
                PY_DATA_VIEWER_POWERFUL_PANEL_DATAGRID_KEY.name -> {
                    datagrid
                }
                else -> null
            }
        }
        PyDataViewerPanel.addDataProvider(this, toolbarDataProvider)
    }

    override fun updateUI(chunk: ArrayChunk, originalDebugValue: PyDebugValue, strategy: DataViewStrategy, modifier: Boolean) {
        removeAll()
        // The tab name, slicing field and format field are updated from the chunk before the table
        // is built with that chunk's format.
        updateTabNameSlicingFieldAndFormatField(chunk, originalDebugValue, modifier)
        add(createTable(originalDebugValue, chunk), BorderLayout.CENTER)
    }

    override fun createTable(originalDebugValue: PyDebugValue?, chunk: ArrayChunk?): JComponent {
        // One of the argument and the model's debug value must be non-null, or the !! throws.
        val debugValue = originalDebugValue ?: dataViewerModel.debugValue!!
        // A chunk's own format wins over the one from the UI.
        val format = chunk?.format ?: formatValueFromUI
        val modifier = dataViewerModel.modifiedVarName
        val ag = ActionManager.getInstance().getAction("DataView.Table.Toolbar.Right") as ActionGroup
        val table = PyDataViewTableFactoryImpl.createTable(
            dataViewerModel.project, debugValue, modifier, format, null, ag,
        ) { grid ->
            datagrid = grid
            gridMutableStateFlow.value = grid
            // The heatmap is per column only when the value's type contains "dataframe" in any
            // case: "DataFrame" gives per-column coloring, "ndarray" does not.
            if (PyDataView.isColoringEnabled(dataViewerModel.project)) {
                val colorLayer = TableHeatmapColorLayer.installOn(grid)
                colorLayer?.setPerColumn(debugValue.type?.lowercase()?.contains("dataframe") ?: false)
            }
            (grid.resultView as? TableResultView)?.localFilterState?.isEnabled =
                DSTablesSettingsState.getInstance().showDGLocalFiltersInDataView
            // Wrap the grid's own toolbar into a panel that also holds the slicing field
            datagrid?.panel?.topComponent?.let { originalTopComponent ->
                val newTopComponent = setupTopPanelWithToolbarAndSlicing(originalTopComponent, false)
                datagrid?.panel?.setTopComponent(newTopComponent)
            }
        }
        // Registering the table with this panel disposes it together with the panel.
        if (table is Disposable) {
            Disposer.register(this, table)
        }
        return table
    }

    private fun setupTopPanelWithToolbarAndSlicing(originalTableToolbarPanel: Component, isForEmptyTable: Boolean): JPanel {
        // The grid's own toolbar goes north and the slicing row south, so the slicing field sits
        // under the existing toolbar.
        val newTopPanel = JPanel(BorderLayout())
        newTopPanel.add(originalTableToolbarPanel, BorderLayout.NORTH)

        val newActionGroup = DefaultActionGroup(DataViewOpenSlicingDocumentationAction())
        if (!isForEmptyTable) {
            // The hide action is offered only above a real table, never on the empty-tab
            // placeholder.
            newActionGroup.add(DataViewHideSlicingPanelAction())
        }

        val slicingToolbar = ActionManager.getInstance().createActionToolbar("SlicingPanelToolbar", newActionGroup, true).apply {
            component.border = BorderFactory.createEmptyBorder()
            // The target component gives the toolbar's actions this panel's data context.
            setTargetComponent(newTopPanel)
        }

        val commonPanelSlicingTextFieldAndSlicingToolbar = com.intellij.ui.dsl.builder.panel {
            row {
                // A Swing component has only one parent, so adding the shared slicing field here
                // takes it out of any previously built row.
                cell(slicingTextField.component).resizableColumn().align(AlignX.FILL).gap(RightGap.SMALL)
                cell(slicingToolbar.component).align(AlignX.RIGHT)
            }
        }
        // topToolbar is reassigned on every call, so it always refers to the most recently built
        // slicing row.
        topToolbar = commonPanelSlicingTextFieldAndSlicingToolbar
        // The stored setting defaults to true, so the row shows unless it was turned off; for the
        // empty tab it always shows.
        topToolbar?.isVisible = isNewSlicingPanelShown() || isForEmptyTable
        newTopPanel.add(commonPanelSlicingTextFieldAndSlicingToolbar, BorderLayout.SOUTH)
        newTopPanel.border = IdeBorderFactory.createBorder(JBUI.CurrentTheme.Editor.BORDER_COLOR, SideBorder.BOTTOM)

        return newTopPanel
    }

    override fun setError(text: String, modifier: Boolean) {
        // The balloon is anchored at the slicing editor's caret, and the message comes from
        // composeErrorMessage with the modifier.
        val elementInfo: ErrorInfo = SimpleErrorInfo.create<Any>(composeErrorMessage(text, modifier))
        GridUtil.showErrorBalloon(
            elementInfo,
            slicingTextField.component,
            PyDataViewerPowerfulPanelHelper.getSliceEditorTextFieldCaretPoint(slicingTextField)
        )
    }

    fun createFormattingPopUp(): JBPopup {
        val popUpCallback = ::onFormattingPopUpOk
        // The popup edits the two shared properties and calls onFormattingPopUpOk when confirmed.
        return PyDataViewerPowerfulPanelHelper.createFormattingPopUp(dataViewerModel.project, formatValueProperty, toRememberFormatProperty, popUpCallback)
    }

    fun onFormattingPopUpOk(popup: JBPopup?) {
        // Turning remembering off clears only the flag; the stored format is kept and used again
        // if remembering is turned back on.
        if (toRememberFormatProperty.get()) {
            setNeededToRememberFormat(true)
            setFormatToBeRemembered(formatValueProperty.get())
        }
        else {
            setNeededToRememberFormat(false)
        }
        // The reload is tagged as coming from formatting; a null popup is tolerated and simply not
        // closed.
        onEnterPressed(DataViewerCommandSource.FORMATTING)
        popup?.cancel()
    }

    private fun createEditorForSlicing(): EditorTextField {
        // The slicing document starts with the modified variable name, or empty text if there is
        // none.
        val document = EditorFactory.getInstance().createDocument(dataViewerModel.modifiedVarName ?: "")
        val editorTextField: EditorTextField = PyDataViewerPowerfulPanelCreateEditorForSlicingEditorForSlicingClosure(document, this, dataViewerModel.project, PythonFileType.INSTANCE)
        val color = JBUI.CurrentTheme.ToolWindow.background()
        // The outer border has zero width; the inner one pads the editor by 6 pixels on each side
        // in the tool window background color.
        val border =
            CompoundBorder(CustomLineBorder(color, 0, 0, 0, 0), CustomLineBorder(color, 6, 6, 6, 6))
        // The display text for a plain Enter shortcut is put into the placeholder, so the hint
        // matches the user's keymap.
        val enter = KeymapUtil.getShortcutText(KeyboardShortcut(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), null))

        // Uses the global plain editor font at the scaled editor font size, so the field follows
        // the IDE's font zoom.
        editorTextField.setFont(
            EditorFontType.getGlobalPlainFont().deriveFont(
                UISettingsUtils.getInstance().scaledEditorFontSize))
        editorTextField.background = color
        editorTextField.setPlaceholder(PyScientificBundle.message("DataViewSlicingPanel.placeholder", enter ))
        editorTextField.setShowPlaceholderWhenFocused(true)
        editorTextField.component.border = border
        return editorTextField
    }

    fun onReloadTable() {
        // Reloads through the same onEnterPressed path, tagged as a reload.
        onEnterPressed(DataViewerCommandSource.RELOAD)
    }

    companion object {
        val PY_DATA_VIEWER_POWERFUL_PANEL_KEY: DataKey<PyDataViewerPowerfulPanel> = DataKey.create<PyDataViewerPowerfulPanel>("PY_DATA_VIEWER_POWERFUL_PANEL_KEY")

        val PY_DATA_VIEWER_POWERFUL_PANEL_DATAGRID_KEY: DataKey<DataGrid> = DataKey.create<DataGrid>("PY_DATA_VIEWER_POWERFUL_PANEL_DATAGRID_KEY")

        /**
         * Keys of the application-level PropertiesComponent entries behind the helpers below.
         */
        private const val DATA_VIEWER_POWERFUL_PANEL_SLICING_PANEL_SHOWN = "py.data.viewer.new.table.slicing.panel.shown"
        private const val DATA_VIEWER_POWERFUL_PANEL_IS_NEEDED_TO_REMEMBER_FORMAT = "py.data.viewer.new.table.is.needed.to.remember.format"
        private const val DATA_VIEWER_POWERFUL_PANEL_FORMAT_TO_REMEMBER = "py.data.viewer.new.table.remember.format.to.be.remembered"

        fun isNewSlicingPanelShown(): Boolean {
            // Defaults to true, so the slicing row shows until it is explicitly hidden.
            return PropertiesComponent.getInstance().getBoolean(DATA_VIEWER_POWERFUL_PANEL_SLICING_PANEL_SHOWN, true)
        }

        fun setNewSlicingPanelShown(value : Boolean) {
            // Stored with true as the default, matching the default that isNewSlicingPanelShown
            // reads.
            PropertiesComponent.getInstance().setValue(DATA_VIEWER_POWERFUL_PANEL_SLICING_PANEL_SHOWN, value, true)
        }

        private fun isNeededToRememberFormat(): Boolean {
            return PropertiesComponent.getInstance().getBoolean(DATA_VIEWER_POWERFUL_PANEL_IS_NEEDED_TO_REMEMBER_FORMAT, false)
        }

        private fun setNeededToRememberFormat(value : Boolean) {
            PropertiesComponent.getInstance().setValue(DATA_VIEWER_POWERFUL_PANEL_IS_NEEDED_TO_REMEMBER_FORMAT, value)
        }

        private fun setFormatToBeRemembered(value : String) {
            PropertiesComponent.getInstance().setValue(DATA_VIEWER_POWERFUL_PANEL_FORMAT_TO_REMEMBER, value)
        }

        private fun getFormatToBeRemembered(): String {
            // Falls back to "%s" when no format has been remembered.
            return PropertiesComponent.getInstance().getValue(DATA_VIEWER_POWERFUL_PANEL_FORMAT_TO_REMEMBER, "%s")
        }
    }

}

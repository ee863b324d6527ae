/*
 * Opens the selected tool-window item in the data wrangler Python console. A file with a supported
 * extension goes to openLocalFileInDataWranglerPyConsole. A database table is resolved to a local
 * data source with a generated query and passed to uploadTableToPython. Both jobs are launched on
 * Dispatchers.Default in the current thread's coroutine scope, so actionPerformed returns without
 * waiting for them.
 */
package com.intellij.dataWrangler.jupyterPython.ds.actions

import com.intellij.dataWrangler.impl.database.DataWranglerLocalDatabase
import com.intellij.dataWrangler.impl.database.generateDataWranglerQueryForRequest
import com.intellij.dataWrangler.jupyterPython.database.getDWPyTableName
import com.intellij.dataWrangler.jupyterPython.database.uploadTableToPython
import com.intellij.dataWrangler.jupyterPython.engine.isSupportedDWFileExtension
import com.intellij.dataWrangler.jupyterPython.engine.openLocalFileInDataWranglerPyConsole
import com.intellij.dataWrangler.jupyterPython.engine.console.DataWranglerLocalFile
import com.intellij.database.dataSource.DataSourceFun
import com.intellij.database.psi.DbPsiFacade
import com.intellij.dataspell.impl.toolwindow.FileUi
import com.intellij.dataspell.impl.toolwindow.TableUi
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.progress.currentThreadCoroutineScope
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.registry.Registry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private class DataWranglerOpenSelectedItemAction : DumbAwareAction() {
	@Suppress("RAW_RUN_BLOCKING")
	override fun actionPerformed(e: AnActionEvent) {
		val project = e.project ?: return
		val dataContext = e.dataContext

		// Both lookups read the same SELECTED_ITEM, and each lookup that matches starts its own
		// coroutine independently.
		findSupportedFile(dataContext)?.let { localFile ->
			currentThreadCoroutineScope().launch(Dispatchers.Default) {
				openLocalFileInDataWranglerPyConsole(localFile, project)
			}
		}

		getDataBase(e.dataContext, project)?.let { dataWranglerDatabase ->
			currentThreadCoroutineScope().launch(Dispatchers.Default) {
				uploadTableToPython(project, dataWranglerDatabase)
			}
		}
	}

	private fun findSupportedFile(dataContext: DataContext) : DataWranglerLocalFile? {
		val fileUi = dataContext.getData(PlatformDataKeys.SELECTED_ITEM) as? FileUi
			?: return null
		// When the pointer no longer resolves to a file, this returns null and no file is opened.
		val virtualFile = fileUi.descriptor.filePointer.file ?: return null
		// A file with no extension is checked as an empty string.
		if (!isSupportedDWFileExtension(virtualFile.extension ?: "")) return null

		return DataWranglerLocalFile(virtualFile)
	}

	/**
	 * Resolution goes from the data source by unique id, to the element by object path, to the
	 * local data source, and any miss returns null. The query is generated for that source's dbms.
	 */
	private fun getDataBase(dataContext: DataContext, project: Project) : DataWranglerLocalDatabase? {
		val tableUi = dataContext.getData(PlatformDataKeys.SELECTED_ITEM) as? TableUi
			?: return null

		val tableDescriptor = tableUi.tableDescriptor
		val dataSource = DbPsiFacade.getInstance(project).findDataSource(tableDescriptor.dataSourceUniqueId) ?: return null
		val table = dataSource.findElement(tableDescriptor.objectPath) ?: return null
		val localDataSource = DataSourceFun.getLocalDataSource(dataSource) ?: return null
		val dbms = localDataSource.dbms
		val query = generateDataWranglerQueryForRequest(dbms, table)
		return DataWranglerLocalDatabase(localDataSource, query, getDWPyTableName(table))
	}

	override fun update(e: AnActionEvent) {
		// Visibility only checks that a TableUi is selected, not that getDataBase resolves it, so
		// the action can appear yet do nothing for that table.
		@Suppress("UnstableApiUsage")
		e.presentation.isVisible = Registry.`is`("tables.datawrangler.plugin.show.internal.action") &&
				(findSupportedFile(e.dataContext) != null || e.dataContext.getData(PlatformDataKeys.SELECTED_ITEM) is TableUi)
	}

	override fun getActionUpdateThread(): ActionUpdateThread {
		return ActionUpdateThread.BGT
	}
}

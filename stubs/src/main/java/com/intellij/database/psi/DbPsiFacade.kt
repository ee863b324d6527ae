// Stand-in for the host IDE's database plug-in (not rebuilt): the project's data sources (added by whoever configures them) and their tables.
package com.intellij.database.psi

import com.intellij.database.dataSource.LocalDataSource
import com.intellij.database.model.DasObject
import com.intellij.database.model.ObjectPath
import com.intellij.openapi.project.Project
import java.util.concurrent.ConcurrentHashMap

class DbDataSource(val uniqueId: String, val delegate: LocalDataSource, val tables: List<String>) {
  fun findElement(path: ObjectPath): DasObject? = tables.firstOrNull { it == path.name }?.let { n -> object : DasObject { override val name = n } }
}

class DbPsiFacade private constructor() {
  private val sources = ConcurrentHashMap<String, DbDataSource>()

  fun addDataSource(source: DbDataSource) { sources[source.uniqueId] = source }
  fun findDataSource(uniqueId: String?): DbDataSource? = uniqueId?.let { sources[it] }

  companion object {
    private val facades = ConcurrentHashMap<Project, DbPsiFacade>()
    @JvmStatic fun getInstance(project: Project): DbPsiFacade = facades.computeIfAbsent(project) { DbPsiFacade() }
  }
}

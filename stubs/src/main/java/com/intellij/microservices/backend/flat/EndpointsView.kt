// Stand-in for the microservices plug-in (host, not rebuilt): the Endpoints tool window's view: the endpoints of every available provider, one line each ("module entity: METHODS /path (file)"), narrowed by the filter it is asked to show (each word of the filter but "tag:" words must appear in the line).
package com.intellij.microservices.backend.flat

import com.intellij.microservices.endpoints.EndpointsModuleEntity
import com.intellij.microservices.endpoints.EndpointsProjectModel
import com.intellij.microservices.endpoints.EndpointsProvider
import com.intellij.microservices.endpoints.ModuleEndpointsFilter
import com.intellij.microservices.endpoints.DefaultEndpointsModule
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectUtil
import com.intellij.openapi.util.Key
import javax.swing.JTextArea

class EndpointsView(private val project: Project) {
  @Volatile var filterText: String = ""
    private set
  val component: JTextArea = JTextArea().apply { isEditable = false }

  fun showEndpoints(filter: String) {
    filterText = filter
    refresh()
  }

  /** All endpoint lines, before filtering. */
  fun allLines(): List<String> {
    val model = EndpointsProjectModel.EP_NAME.extensionList.firstOrNull()
    val entities: List<EndpointsModuleEntity> = model?.getModuleEntities(project)?.toList()
                                                 ?: ProjectUtil.getModules(project).map { DefaultEndpointsModule(it) }
    return EndpointsProvider.getAvailableProviders(project).toList().flatMap { provider ->
      @Suppress("UNCHECKED_CAST") val p = provider as EndpointsProvider<Any, Any>
      entities.flatMap { entity ->
        val filter = model?.createFilter(entity, false, false) ?: ModuleEndpointsFilter((entity as DefaultEndpointsModule).module, false, false)
        p.getEndpointGroups(project, filter).flatMap { group -> p.getEndpoints(group).map { "${entity.name}: " + p.getEndpointPresentation(group, it) } }
      }
    }.distinct()
  }

  /** The lines the filter keeps. */
  fun visibleLines(): List<String> {
    val words = filterText.split(' ').filter { it.isNotBlank() && !it.endsWith(":") }
    return allLines().filter { line -> words.all { line.contains(it) } }
  }

  fun refresh() { component.text = visibleLines().joinToString("\n") }
}

private val ENDPOINTS_VIEW_KEY: Key<EndpointsView> = Key.create("standin.EndpointsView")

fun getActiveEndpointsView(project: Project): EndpointsView? =
  synchronized(project) { project.getUserData(ENDPOINTS_VIEW_KEY) ?: EndpointsView(project).also { project.putUserData(ENDPOINTS_VIEW_KEY, it) } }

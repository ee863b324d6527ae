/*
 * Supplies the endpoints view's project model for Python web applications: display labels come
 * from the bundle, and module entities come from the project web structure. Each module that has a
 * Python web structure yields one entity per web application plus a miscellaneous entity. Other
 * modules fall back to a default module entity. createFilter then picks a filter by entity type.
 */
package com.intellij.python.endpoints

import com.intellij.microservices.endpoints.DefaultEndpointsModule
import com.intellij.microservices.endpoints.EndpointsFilter
import com.intellij.microservices.endpoints.EndpointsModuleEntity
import com.intellij.microservices.endpoints.EndpointsProjectModel
import com.intellij.microservices.endpoints.ExternalEndpointsFilter
import com.intellij.microservices.endpoints.ModuleEndpointsFilter
import com.intellij.openapi.project.DumbModeBlockedFunctionality
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectUtil
import com.intellij.util.concurrency.annotations.RequiresBackgroundThread
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
open class WebApplicationEndpointsProjectModel : EndpointsProjectModel {

  override fun getModuleDisplayName() = PyEndpointsBundle.message("project.model.module.display.name")

  override fun getModuleQueryTag() = "application"

  override fun getSelectModulesTitle() = PyEndpointsBundle.message("project.model.select.modules.title")

  override fun getGroupByModuleTitleShort() = PyEndpointsBundle.message("project.model.group.by.module.title.short")

  override fun getGroupByModuleTitleFull() = PyEndpointsBundle.message("project.model.group.by.module.title.full")

  /**
   * No entity is ever treated as a test module.
   */
  override fun isTestModule(entity: EndpointsModuleEntity): Boolean = false

  @RequiresBackgroundThread
  override fun getModuleEntities(project: Project): Collection<EndpointsModuleEntity> {
    // When this is null, every module falls back to a default entity.
    val projectWebStructure = getProjectWebStructure(project, DumbModeBlockedFunctionality.Other)

    return ProjectUtil.getModules(project).flatMap { module ->
      val pyModuleWebStructure = projectWebStructure?.getPyModuleWebStructure(module)
      if (pyModuleWebStructure != null) {
        pyModuleWebStructure
          .webApplications
          .map { WebApplicationEndpointsModule(module, it) } + MiscellaneousEndpointsModule(module)
      }
      else {
        listOf(DefaultEndpointsModule(module))
      }
    }
  }

  /**
   * Python entities build their own filter; default modules get a module filter that uses both
   * flags; any other entity gets the external filter.
   */
  override fun createFilter(entity: EndpointsModuleEntity,
                            fromLibraries: Boolean,
                            fromTests: Boolean): EndpointsFilter = when (entity) {
    is PyModuleEndpointsModuleEntity -> entity.createFilter(fromLibraries, fromTests)
    is DefaultEndpointsModule -> ModuleEndpointsFilter(entity.module, fromLibraries, fromTests)
    else -> ExternalEndpointsFilter
  }
}

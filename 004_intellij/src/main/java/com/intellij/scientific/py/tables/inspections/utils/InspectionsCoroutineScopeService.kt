/*
 * Project-level service that exposes the coroutine scope the platform injects for it, which is
 * cancelled when the service is disposed; getInstance returns the project's single instance.
 */
package com.intellij.scientific.py.tables.inspections.utils

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import kotlinx.coroutines.CoroutineScope

@Service(Service.Level.PROJECT)
class InspectionsCoroutineScopeService(val project: Project, val coroutineScope: CoroutineScope) {
  companion object {
    @JvmStatic
    fun getInstance(project: Project): InspectionsCoroutineScopeService = project.service()
  }
}

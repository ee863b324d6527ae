// Stand-in for the microservices plug-in (host, not rebuilt): the Endpoints tool window's view; it keeps the filter it is asked to show.
package com.intellij.microservices.backend.flat

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key

class EndpointsView {
  @Volatile var filterText: String = ""
    private set
  fun showEndpoints(filter: String) { filterText = filter }
}

private val ENDPOINTS_VIEW_KEY: Key<EndpointsView> = Key.create("standin.EndpointsView")

fun getActiveEndpointsView(project: Project): EndpointsView? =
  synchronized(project) { project.getUserData(ENDPOINTS_VIEW_KEY) ?: EndpointsView().also { project.putUserData(ENDPOINTS_VIEW_KEY, it) } }

// Stand-in for the microservices plug-in (host, not rebuilt): providers of a framework's endpoints (extension point com.intellij.microservices.endpointsProvider).
package com.intellij.microservices.endpoints

import com.intellij.navigation.ItemPresentation
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.ModificationTracker
import com.intellij.psi.PsiElement

interface EndpointsProvider<Group : Any, Endpoint : Any> {
  enum class Status { UNAVAILABLE, AVAILABLE, HAS_ENDPOINTS }

  val presentation: FrameworkPresentation
  fun getEndpointType(): EndpointType
  fun getStatus(project: Project): Status
  fun getModificationTracker(project: Project): ModificationTracker
  fun getEndpointGroups(project: Project, filter: EndpointsFilter): Iterable<Group>
  fun getEndpoints(group: Group): Iterable<Endpoint>
  fun isValidEndpoint(group: Group, endpoint: Endpoint): Boolean
  fun getEndpointPresentation(group: Group, endpoint: Endpoint): ItemPresentation
  fun getDocumentationElement(group: Group, endpoint: Endpoint): PsiElement? = null
  fun getNavigationElement(group: Group, endpoint: Endpoint): PsiElement? = null

  companion object {
    @JvmField val EP_NAME: ExtensionPointName<EndpointsProvider<*, *>> = ExtensionPointName.create("com.intellij.microservices.endpointsProvider")

    @JvmStatic fun getAllProviders(): List<EndpointsProvider<*, *>> = EP_NAME.extensionList

    @JvmStatic fun getAvailableProviders(project: Project): Sequence<EndpointsProvider<*, *>> =
      EP_NAME.extensionList.asSequence().filter { it.getStatus(project) != Status.UNAVAILABLE }
  }
}

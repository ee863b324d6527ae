/*
 * Publishes the web applications of a Python project, and the HTTP routes found in them, as
 * endpoints that are tied to one HttpRouterProvider. Groups are WebApplication objects taken from
 * a filter or from a module's web structure, and only those whose provider is this router provider
 * are kept. Each RenderedEndpoint in a group is shown with an icon picked by its HTTP methods. The
 * same endpoint can also be wrapped as a UrlTargetInfo for URL resolution.
 */
package com.intellij.python.endpoints

import com.intellij.icons.AllIcons
import com.intellij.microservices.endpoints.EndpointType
import com.intellij.microservices.endpoints.EndpointTypes
import com.intellij.microservices.endpoints.EndpointsFilter
import com.intellij.microservices.endpoints.EndpointsProvider
import com.intellij.microservices.endpoints.EndpointsUrlTargetProvider
import com.intellij.microservices.endpoints.FrameworkPresentation
import com.intellij.microservices.endpoints.ModuleEndpointsFilter
import com.intellij.microservices.endpoints.presentation.HttpMethodPresentation
import com.intellij.microservices.url.Authority
import com.intellij.microservices.url.UrlPath
import com.intellij.microservices.url.UrlQueryParameter
import com.intellij.microservices.url.UrlTargetInfo
import com.intellij.navigation.ItemPresentation
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.ModificationTracker
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiManager
import com.jetbrains.python.PythonLanguage
import org.jetbrains.annotations.ApiStatus
import javax.swing.Icon

@ApiStatus.Internal
open class WebApplicationEndpointsProvider(override val presentation: FrameworkPresentation,
                                           val httpRouterProvider: HttpRouterProvider)
  : EndpointsUrlTargetProvider<WebApplication, RenderedEndpoint> {
  override fun getEndpointType(): EndpointType = EndpointTypes.HTTP_SERVER_TYPE

  /**
   * The router provider decides the status: HAS_ENDPOINTS when it is active for the project,
   * otherwise AVAILABLE.
   */
  override fun getStatus(project: Project) = if (httpRouterProvider.isActive(project))
    EndpointsProvider.Status.HAS_ENDPOINTS
  else
    EndpointsProvider.Status.AVAILABLE

  /**
   * A WebApplicationEndpointsFilter yields at most its own application. A ModuleEndpointsFilter
   * yields the module's applications, and a module without web structure yields none. Any other
   * filter falls through to null and then to an empty list.
   */
  override fun getEndpointGroups(project: Project, filter: EndpointsFilter): Iterable<WebApplication> =
    when (filter) {
      is WebApplicationEndpointsFilter -> listOf(filter.webApplication).filter { it.provider == httpRouterProvider }
      is ModuleEndpointsFilter -> getModuleWebStructure(filter.module)?.webApplications?.filter { it.provider == httpRouterProvider }

      else -> null
    } ?: emptyList()

  override fun getEndpoints(group: WebApplication): Iterable<RenderedEndpoint> = group.endpoints

  /**
   * The icon is picked by checking the methods against the two companion sets with exact string
   * matching. For example, {"GET", "POST"} gives RwAccess, {"GET"} gives ReadAccess, and
   * {"CONNECT"} or an empty set gives Unknown.
   */
  override fun getEndpointPresentation(group: WebApplication, endpoint: RenderedEndpoint): ItemPresentation {
    val hasReadAction = endpoint.methods.any { READ_METHODS.contains(it) }
    val hasWriteAction = endpoint.methods.any { WRITE_METHOD.contains(it) }
    val icon =
      if (hasReadAction && hasWriteAction) AllIcons.Nodes.RwAccess
      else if (hasReadAction) AllIcons.Nodes.ReadAccess
      else if (hasWriteAction) AllIcons.Nodes.WriteAccess else AllIcons.Nodes.Unknown

    // The file name is null when the endpoint has no navigation pointer or when its element has no
    // virtual file.
    return HttpMethodPresentation(endpoint.path.toStringWithLeadingSlash(),
                                  endpoint.httpMethods,
                                  endpoint.navigationPointer?.virtualFile?.name,
                                  icon)
  }

  /**
   * Changes to Python PSI advance this tracker, so edits in non-Python files do not move it.
   */
  override fun getModificationTracker(project: Project): ModificationTracker = PsiManager.getInstance(project).modificationTracker
    .forLanguage(PythonLanguage.INSTANCE)

  override fun getDocumentationElement(group: WebApplication, endpoint: RenderedEndpoint): PsiElement? = endpoint.documentationPsiElement

  override fun getNavigationElement(group: WebApplication, endpoint: RenderedEndpoint): PsiElement? = endpoint.resolveToPsiElement()
  /**
   * Returns a single UrlTargetInfo. Its path is built from the endpoint's segments when the object
   * is created, while every other property is read from the endpoint each time it is accessed.
   */
  override fun getUrlTargetInfo(group: WebApplication, endpoint: RenderedEndpoint): List<UrlTargetInfo> {
    return listOf(object: UrlTargetInfo {
      override val path: UrlPath = UrlPath(endpoint.path.segments)

      override fun resolveToPsiElement(): PsiElement? = endpoint.resolveToPsiElement()
      override val schemes: List<String>
        get() = endpoint.schemes
      override val authorities: List<Authority>
        get() = endpoint.authorities
      override val icon: Icon?
        get() = endpoint.icon
      override val isDeprecated: Boolean
        get() = endpoint.isDeprecated
      override val methods: Set<String>
        get() = endpoint.methods
      override val source: String
        get() = endpoint.source
      override val documentationPsiElement: PsiElement?
        get() = endpoint.documentationPsiElement
      override val queryParameters: Iterable<UrlQueryParameter>
        get() = endpoint.queryParameters
      override val contentTypes: Set<String>
        get() = endpoint.contentTypes

    })
  }


  /**
   * The endpoint is valid only if both the navigation and documentation pointers are present and
   * their elements are still valid; a null pointer gives false.
   */
  override fun isValidEndpoint(group: WebApplication, endpoint: RenderedEndpoint): Boolean =
    endpoint.navigationPointer?.element?.isValid == true && endpoint.documentationPointer?.element?.isValid == true

  companion object {

    /**
     * Uppercase method names that count as reads and writes for choosing the icon.
     */
    val READ_METHODS = setOf("GET", "HEAD", "OPTIONS", "TRACE")
    val WRITE_METHOD = setOf("POST", "PATCH", "PUT", "DELETE")
  }
}

/*
 * Lets a framework plug its routers into the endpoint view: it reports whether it applies to a
 * project, finds routing nodes per module on a background thread, and supplies icons, path syntax
 * and authorities.
 */
package com.intellij.python.endpoints

import com.intellij.microservices.url.Authority
import com.intellij.microservices.url.FrameworkUrlPathSpecification
import com.intellij.microservices.url.HttpUrlResolver
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.psi.SmartPsiElementPointer
import com.intellij.util.concurrency.annotations.RequiresBackgroundThread
import org.jetbrains.annotations.ApiStatus
import javax.swing.Icon

@ApiStatus.Internal
interface HttpRouterProvider {
  val endpointIcon: Icon

  val webApplicationLogo: WebApplicationLogo
    get() = WebApplicationLogo.APP_NEUTRAL

  val pathSpecification: FrameworkUrlPathSpecification

  fun isActive(project: Project): Boolean

  /**
   * By default the root router is ignored and the plain HTTP authorities are returned, so every
   * router gets the same ones.
   */
  fun getAuthorities(rootRouter: HttpRouter): List<Authority.Exact> = HttpUrlResolver.HTTP_AUTHORITY

  @RequiresBackgroundThread
  fun findRouters(module: Module): Collection<HttpRoutingNode>

  /**
   * Both pointer defaults ignore the route and return the handler's final pointer, so navigation
   * and documentation open the same element unless overridden.
   */
  fun resolveRenderedEndpointNavigationPointer(
    route: Collection<RoutingTableRecord>,
    handler: HttpEndpointHandler,
  ): SmartPsiElementPointer<PsiElement>? =
    handler.finalPointer

  fun resolveRenderedEndpointDocumentationPointer(
    route: Collection<RoutingTableRecord>,
    handler: HttpEndpointHandler
  ): SmartPsiElementPointer<PsiElement>? =
    handler.finalPointer
}

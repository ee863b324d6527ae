/*
 * Feeds FastAPI routers to the endpoint tooling by binding the FastAPI resolver to the FastAPI
 * index. The base class does the lookup, while this class supplies the icon, logo, activation
 * check, path syntax and host.
 */
package com.intellij.python.pro.fastapi.endpoints

import com.intellij.microservices.url.Authority
import com.intellij.openapi.project.Project
import com.intellij.python.endpoints.HttpRouter
import com.intellij.python.endpoints.VariableBasedRouterIndexHttpRouterProvider
import com.intellij.python.endpoints.WebApplicationLogo
import com.intellij.python.endpoints.packageInstalledForAnyModule
import com.intellij.python.pro.icons.PythonUltimateIcons

import javax.swing.Icon

internal class FastApiHttpRouterProvider : VariableBasedRouterIndexHttpRouterProvider(FastApiRouterResolver, FastApiRouterIndex.INDEX_ID) {

  companion object {
    /**
     * Built once and shared, so every call to getAuthorities returns this same list.
     */
    val DEFAULT_FASTAPI_HTTP_AUTHORITIES = listOf("localhost:8000").map { Authority.Exact(it) }
  }

  override val endpointIcon: Icon = PythonUltimateIcons.Fastapi.FastapiLogo

  override val webApplicationLogo = WebApplicationLogo.APP_FAST_API

  /**
   * Active only when at least one module of the project has the fastapi package installed.
   */
  override fun isActive(project: Project): Boolean = project.packageInstalledForAnyModule("fastapi")

  override val pathSpecification = FastApiUrlPathSpecification

  /**
   * The root router is ignored; the fixed localhost:8000 authority is returned for any router.
   */
  override fun getAuthorities(rootRouter: HttpRouter): List<Authority.Exact> = DEFAULT_FASTAPI_HTTP_AUTHORITIES
}

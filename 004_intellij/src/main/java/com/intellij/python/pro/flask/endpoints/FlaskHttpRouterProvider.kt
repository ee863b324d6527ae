/*
 * Supplies the Flask details to a variable-based router index provider. Routers are read through
 * FlaskRouterResolver and the index named by FlaskRouterIndex.INDEX_ID. Paths are parsed with
 * FlaskUrlPathSpecification. The provider is active only when some module has the flask package
 * installed.
 */
package com.intellij.python.pro.flask.endpoints

import com.intellij.microservices.url.Authority
import com.intellij.openapi.project.Project
import com.intellij.python.endpoints.HttpRouter
import com.intellij.python.endpoints.VariableBasedRouterIndexHttpRouterProvider
import com.intellij.python.endpoints.WebApplicationLogo
import com.intellij.python.endpoints.packageInstalledForAnyModule
import com.intellij.python.pro.icons.PythonUltimateIcons

import javax.swing.Icon

internal class FlaskHttpRouterProvider : VariableBasedRouterIndexHttpRouterProvider(FlaskRouterResolver, FlaskRouterIndex.INDEX_ID) {
  override val endpointIcon: Icon = PythonUltimateIcons.Flask.FlaskLogo

  override val webApplicationLogo: WebApplicationLogo = WebApplicationLogo.APP_FLASK

  override fun isActive(project: Project): Boolean {
    return project.packageInstalledForAnyModule("flask")
  }

  /**
   * rootRouter is ignored, so every root router gets the same fixed authority list.
   */
  override fun getAuthorities(rootRouter: HttpRouter): List<Authority.Exact> {
    return DEFAULT_FLASK_HTTP_AUTHORITIES
  }

  override val pathSpecification: FlaskUrlPathSpecification = FlaskUrlPathSpecification

  companion object {
    /**
     * A single exact authority, localhost:5000, built once and shared by every call.
     */
    val DEFAULT_FLASK_HTTP_AUTHORITIES = listOf("localhost:5000").map(Authority::Exact)
  }
}

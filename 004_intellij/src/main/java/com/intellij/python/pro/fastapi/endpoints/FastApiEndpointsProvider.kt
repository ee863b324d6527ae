/*
 * Hooks FastAPI into the endpoint tooling by pairing a framework presentation (name and logo) with
 * the router provider that supplies FastAPI routers.
 */
package com.intellij.python.pro.fastapi.endpoints

import com.intellij.microservices.endpoints.FrameworkPresentation
import com.intellij.python.endpoints.WebApplicationEndpointsProvider
import com.intellij.python.pro.icons.PythonUltimateIcons

/**
 * Top-level and public, so it can be reused outside this provider.
 */
val FASTAPI_FRAMEWORK_PRESENTATION = FrameworkPresentation("FastAPI", "FastAPI", PythonUltimateIcons.Fastapi.FastapiLogo)

internal class FastApiEndpointsProvider : WebApplicationEndpointsProvider(FASTAPI_FRAMEWORK_PRESENTATION,
                                                                          FastApiHttpRouterProvider()) {
}

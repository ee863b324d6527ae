/*
 * Wraps a web application as an endpoints filter; equality depends on the wrapped application
 * instance.
 */
package com.intellij.python.endpoints

import com.intellij.microservices.endpoints.EndpointsFilter
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
data class WebApplicationEndpointsFilter(val webApplication: WebApplication) : EndpointsFilter

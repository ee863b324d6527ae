/*
 * Pairs the Flask framework presentation with a new FlaskHttpRouterProvider in the endpoints
 * provider base.
 */
package com.intellij.python.pro.flask.endpoints

import com.intellij.python.endpoints.WebApplicationEndpointsProvider

internal class FlaskEndpointsProvider
  : WebApplicationEndpointsProvider(FLASK_FRAMEWORK_PRESENTATION, FlaskHttpRouterProvider())

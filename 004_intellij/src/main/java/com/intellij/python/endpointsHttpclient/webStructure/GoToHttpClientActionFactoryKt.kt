/*
 * Holds the HTTP method whitelist used when filtering methods, and the icon for go-to-HTTP-client
 * actions.
 */
@file:JvmName("GoToHttpClientActionFactoryKt")

package com.intellij.python.endpointsHttpclient.webStructure

import com.intellij.httpClient.RestClientIcons
import javax.swing.Icon

internal val HTTP_METHODS_FOR_TEMPLATE = setOf("GET", "POST", "PUT", "PATCH", "DELETE")

internal val GO_TO_HTTP_CLIENT_ACTION_ICON: Icon = RestClientIcons.Http_requests_filetype

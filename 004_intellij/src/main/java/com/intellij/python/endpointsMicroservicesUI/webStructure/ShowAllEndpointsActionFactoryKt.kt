/*
 * Holds the Endpoints tool window icon used on show-all-endpoints gutter actions.
 */
@file:JvmName("ShowAllEndpointsActionFactoryKt")

package com.intellij.python.endpointsMicroservicesUI.webStructure

import com.intellij.microservices.backend.icons.MicroservicesUIIcons
import javax.swing.Icon

internal val SHOW_ALL_ENDPOINTS_ACTION_ICON: Icon = MicroservicesUIIcons.ToolWindowEndpoints

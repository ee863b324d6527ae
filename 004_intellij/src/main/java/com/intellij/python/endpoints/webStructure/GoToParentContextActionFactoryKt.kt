/*
 * Back-navigation icon from PythonEndpointsIcons, shown on the go-to-parent-context action.
 */
@file:JvmName("GoToParentContextActionFactoryKt")

package com.intellij.python.endpoints.webStructure

import com.intellij.python.endpoints.PythonEndpointsIcons
import javax.swing.Icon

internal val GO_TO_PARENT_CONTEXT_ACTION_ICON: Icon = PythonEndpointsIcons.WebStructure.BackNavigation

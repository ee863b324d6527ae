/*
 * Declares the Python DAP attach run configuration type. It passes a fixed type id, a
 * bundle-localized name and description, and a lazily created icon to the base type. It also names
 * the template configuration the platform starts from and the options class that holds persisted
 * settings.
 */
package com.intellij.python.dap.attach

import com.intellij.execution.configurations.RunConfiguration
import com.intellij.execution.configurations.SimpleConfigurationType
import com.intellij.openapi.components.BaseState
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.NotNullLazyValue
import com.intellij.python.dap.PythonDapBundle
import com.jetbrains.python.parser.icons.PythonParserIcons

/**
 * The first argument is the type id under which these configurations are registered, and the icon
 * is only created when first requested.
 */
class PythonDapAttachConfigurationType : SimpleConfigurationType(
    "PythonDapAttachConfiguration",
    PythonDapBundle.message("pythonDap.attach.configuration.name"),
    PythonDapBundle.message("pythonDap.attach.configuration.description"),
    NotNullLazyValue.createValue { PythonParserIcons.PythonFile }
) {
    // The type's description text is passed as the template configuration's name.
    override fun createTemplateConfiguration(project: Project): RunConfiguration {
        return PythonDapAttachConfiguration(project, this, configurationTypeDescription)
    }

    override fun getOptionsClass(): Class<out BaseState?> = PythonDapAttachConfigurationOptions::class.java
}

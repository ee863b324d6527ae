/*
 * Registers the Flask server run configuration type under the ID "Python.FlaskServer", with a
 * localized name and description and a lazily loaded Flask icon. Its templates are
 * FlaskRunServerConfiguration instances stored as FlaskRunServerOptions, and the type stays usable
 * and editable during indexing.
 */
package com.intellij.python.pro.flask.runServer

import com.intellij.execution.configurations.SimpleConfigurationType
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.NotNullLazyValue
import com.intellij.python.pro.icons.PythonUltimateIcons
import com.jetbrains.python.PythonProBundle

class FlaskRunServerConfigurationType : SimpleConfigurationType(
  "Python.FlaskServer",
  PythonProBundle.message("python.flask.run.server.name"),
  PythonProBundle.message("python.flask.run.server"),
  NotNullLazyValue.createValue { PythonUltimateIcons.Flask.FlaskLogo }) {

  override fun createTemplateConfiguration(project: Project): FlaskRunServerConfiguration {
    return FlaskRunServerConfiguration(project, this)
  }

  override fun getOptionsClass(): Class<FlaskRunServerOptions> = FlaskRunServerOptions::class.java

  override fun isDumbAware() = true

  override fun isEditableInDumbMode() = true
}

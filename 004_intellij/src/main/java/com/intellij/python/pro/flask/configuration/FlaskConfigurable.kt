/*
 * Project settings page for Flask that holds one FlaskModuleConfigurable per module. The base
 * class asks isSuitableForModule which modules qualify and calls createModuleConfigurable to build
 * each module's page.
 */
package com.intellij.python.pro.flask.configuration

import com.intellij.application.options.ModuleAwareProjectConfigurable
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleType
import com.intellij.openapi.project.Project
import com.jetbrains.python.PyBundle
import com.jetbrains.python.PythonModuleTypeBase

/**
 * Per project Flask configurations holder.
 */
class FlaskConfigurable(project: Project) : ModuleAwareProjectConfigurable<FlaskModuleConfigurable>(
  project,
  PyBundle.message("flask.name"),
  ""
) {
  override fun isSuitableForModule(module: Module): Boolean {
    // Only modules of a Python module type get a Flask page.
    return ModuleType.get(module) is PythonModuleTypeBase
  }

  override fun getHelpTopic(): String = FLASK_HELP_ID

  override fun createModuleConfigurable(module: Module?): FlaskModuleConfigurable {
    // The non-null assertion throws NullPointerException if a null module is passed.
    return FlaskModuleConfigurable(module!!)
  }
}

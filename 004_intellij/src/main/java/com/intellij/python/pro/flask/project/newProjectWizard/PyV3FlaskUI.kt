/*
 * Builds the Flask part of the wizard's advanced settings panel: a template language picker and a
 * template folder field. Each is bound to the PyV3FlaskSettings instance passed in, whose values
 * generateProject later reads.
 */
package com.intellij.python.pro.flask.project.newProjectWizard

import com.intellij.jinja.Jinja2Language
import com.intellij.openapi.ui.validation.CHECK_NON_EMPTY
import com.intellij.openapi.ui.validation.CHECK_NO_WHITESPACES
import com.intellij.python.templateLanguages.newProjectWizard.templatesComboBox
import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.dsl.builder.bindItem
import com.intellij.ui.dsl.builder.bindText
import com.intellij.ui.dsl.builder.trimmedTextValidation
import com.jetbrains.python.PythonProBundle
import com.jetbrains.python.newProjectWizard.PyV3ProjectTypeSpecificUI
import com.jetbrains.python.newProjectWizard.projectPath.ProjectPathProvider

internal object PyV3FlaskUI : PyV3ProjectTypeSpecificUI<PyV3FlaskSettings> {
  override val advancedSettings: (Panel, PyV3FlaskSettings, ProjectPathProvider) -> Unit = { panel: Panel, settings: PyV3FlaskSettings, _: ProjectPathProvider ->
    with(panel) {
      row(PythonProBundle.message("python.template.language")) {
        // The null entry lets the user choose no template language, which skips the binding
        // packages during generation.
        templatesComboBox(listOf(Jinja2Language.INSTANCE, null)).bindItem(settings::templateLanguage)
      }

      // The folder name is checked after trimming and must be non-empty and contain no whitespace.
      row(PythonProBundle.message("python.template.folder")) {
        textField()
          .bindText(settings::templateFolder)
          .trimmedTextValidation(CHECK_NON_EMPTY, CHECK_NO_WHITESPACES)
      }
    }
  }
}

/*
 * Builds the settings form for a FastAPI run configuration and moves values between that form and
 * the configuration. createEditor lays out the fields and registers the FastAPI-specific ones with
 * the FieldBinder. resetEditorFrom and applyEditorTo copy the shared Python options through the
 * common form and the FastAPI options through the binder, in opposite directions.
 */
package com.intellij.python.pro.fastapi

import com.intellij.openapi.options.SettingsEditor
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.python.pro.fieldBinding.FieldBinder
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.comment
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.dsl.builder.text
import com.jetbrains.python.PythonProBundle
import com.jetbrains.python.run.AbstractPythonRunConfiguration
import com.jetbrains.python.run.PyBrowseActionListener
import com.jetbrains.python.run.PyCommonOptionsFormFactory
import javax.swing.JComponent

internal class FastApiRunSettingsEditor(private val configuration: FastApiRunConfiguration) :
  SettingsEditor<FastApiRunConfiguration>() {

  /**
   * The shared Python options form is built from the configuration's own form data, and its main
   * panel is placed as the last row of the editor.
   */
  private val common = PyCommonOptionsFormFactory.getInstance().createForm(configuration.commonOptionsFormData)
  private val binder = FieldBinder<FastApiRunOptions>()

  override fun resetEditorFrom(settings: FastApiRunConfiguration) {
    // Copies from the settings into the form, the reverse of the direction used in applyEditorTo.
    AbstractPythonRunConfiguration.copyParams(settings, common)
    binder.copyFrom(settings.fastApiOptions)
  }

  override fun applyEditorTo(settings: FastApiRunConfiguration) {
    AbstractPythonRunConfiguration.copyParams(common, settings)
    binder.copyTo(settings.fastApiOptions)
  }

  override fun createEditor(): JComponent {
    val scriptField = TextFieldWithBrowseButton()
    scriptField.addBrowseFolderListener(PyBrowseActionListener(configuration))
    // The file path field gets a browse button and is tied to the file property, so typed and
    // browsed paths both reach the options.
    binder.bindText(FastApiRunOptions::file, scriptField)

    return panel {
      row(PythonProBundle.message("fastapi.run.options.file.path")) {
        cell(scriptField).align(AlignX.FILL)
      }
      row(PythonProBundle.message("fastapi.run.options.app.name")) {
        textField().align(AlignX.FILL).also {
          it.component.emptyText.text = PythonProBundle.message("fastapi.run.options.autodetect")
          binder.bindText(FastApiRunOptions::appName, it.component)
        }
      }
      row(PythonProBundle.message("fastapi.run.options.asgi")) {
        panel {

          buttonsGroup {
            row {
              // Creates one radio button per Asgi entry, in enum order, keyed by entry so the
              // binder can map the chosen button back to an enum value.
              val uiEnumToComponent = Asgi.entries.associateWith {
                radioButton(it.uiName).component
              }
              // The third argument comes from the configuration given to the constructor, not from
              // the settings passed to resetEditorFrom.
              binder.bindEnum(FastApiRunOptions::asgi, uiEnumToComponent, configuration.fastApiOptions.asgi)
            }
          }
        }
      }

      row(PythonProBundle.message("fastapi.run.options.additional.options")) {
        // The field starts with --reload as its text before it is bound to additionalOptions.
        textField().text("--reload").apply {
          binder.bindText(FastApiRunOptions::additionalOptions, component)
        }
          .align(AlignX.FILL)
          .comment(PythonProBundle.message("fastapi.run.options.uvicorn.hint"))
      }

      row {
        cell(common.mainPanel).align(AlignX.FILL)
      }
    }
  }
}

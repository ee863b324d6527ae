/*
 * Builds the settings form for a Flask run-server configuration and copies values between that
 * form and the configuration. Common Python run options live in a shared form that copyParams
 * fills and reads. Flask options go through a FieldBinder, and each widget is registered with it
 * inside createEditor. One radio button per target variant decides which of three target fields
 * sits in a single-cell panel. The binder writes the target text through whichever field is
 * active.
 */
package com.intellij.python.pro.flask.runServer

import com.intellij.openapi.options.SettingsEditor
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.psi.PsiFileSystemItem
import com.intellij.python.pro.fieldBinding.FieldBinder
import com.intellij.ui.components.JBCheckBox
import com.intellij.ui.components.JBLabel
import com.intellij.ui.components.JBTextField
import com.intellij.util.textCompletion.TextFieldWithCompletion
import com.intellij.util.ui.FormBuilder
import com.jetbrains.python.PySymbolFieldWithBrowseButton
import com.jetbrains.python.PythonProBundle
import com.jetbrains.python.extensions.ModuleBasedContextAnchor
import com.jetbrains.python.extensions.ProjectSdkContextAnchor
import com.jetbrains.python.run.AbstractPyCommonOptionsForm
import com.jetbrains.python.run.AbstractPythonRunConfiguration
import com.jetbrains.python.run.PyBrowseActionListener
import com.jetbrains.python.run.PyCommonOptionsFormFactory
import com.jetbrains.python.run.targetBasedConfiguration.PyRunTargetVariant
import java.awt.BorderLayout
import java.awt.GridLayout
import javax.swing.JPanel
import javax.swing.JRadioButton

class FlaskRunServerEditor(
  private val conf: FlaskRunServerConfiguration,
  private val binder: FieldBinder<FlaskRunServerOptions> = FieldBinder(),
) : SettingsEditor<FlaskRunServerConfiguration>() {
  /**
   * Created once at construction from the configuration's form data, so it already exists when
   * createEditor places its mainPanel and when the copy methods run.
   */
  private val commonData: AbstractPyCommonOptionsForm =
    PyCommonOptionsFormFactory.getInstance().createForm(conf.commonOptionsFormData)

  override fun resetEditorFrom(s: FlaskRunServerConfiguration) {
    AbstractPythonRunConfiguration.copyParams(s, commonData)
    // Common parameters are copied first, then the Flask options; the binder only reaches widgets
    // that were bound in createEditor.
    binder.copyFrom(s.flaskOptions)
  }

  override fun applyEditorTo(s: FlaskRunServerConfiguration) {
    AbstractPythonRunConfiguration.copyParams(commonData, s)
    // Mirrors resetEditorFrom in the opposite direction, writing the common form and then the
    // bound Flask widgets into the configuration.
    binder.copyTo(s.flaskOptions)
  }

  override fun createEditor(): JPanel {
    val appTextComponent = TextFieldWithCompletion(conf.project, AppNamesCompletionProvider(this, conf.project), "", true, true, true)
    binder.bindText(FlaskRunServerOptions::application, appTextComponent)

    val flaskDebugComponent = JBCheckBox()
    binder.bindBool(FlaskRunServerOptions::flaskDebug, flaskDebugComponent.model)

    val flaskEnvComponent = JBTextField()
    binder.bindText(FlaskRunServerOptions::flaskEnv, flaskEnvComponent)

    val pathTargetComponent = TextFieldWithBrowseButton().apply {
      addBrowseFolderListener(PyBrowseActionListener(conf))
    }

    // With no module on the configuration, symbol lookup is anchored on the project and its SDK
    // instead, and the filter accepts only file-system items.
    val moduleTargetComponent = PySymbolFieldWithBrowseButton(
      when (val module = conf.module) {
        null -> ProjectSdkContextAnchor(conf.project, conf.sdk)
        else -> ModuleBasedContextAnchor(module)
      },
      { it is PsiFileSystemItem },
    )

    val customTargetComponent = JBTextField()

    // A one-by-one grid, so whichever target field is active fills the whole cell.
    val targetBoxesPanelComponent = JPanel(GridLayout(1, 1))

    // The active target component is placed into the panel, the previous one is removed from it
    val targetFields = binder.bindText(
      FlaskRunServerOptions::target,
      { targetBoxesPanelComponent.add(it) },
      targetBoxesPanelComponent::remove,
    )

    // associateWith keeps entry order, and each variant's button item listener activates the field
    // matching that variant.
    val runTargetGroup = PyRunTargetVariant.entries.associateWith { targetType ->
      JRadioButton(targetType.customName).apply {
        addItemListener {
          when (targetType) {
            PyRunTargetVariant.PYTHON -> targetFields.activate(moduleTargetComponent)
            PyRunTargetVariant.PATH -> targetFields.activate(pathTargetComponent)
            PyRunTargetVariant.CUSTOM -> targetFields.activate(customTargetComponent)
          }
        }
      }
    }
    // Groups the buttons as the editor for targetType, passing the configuration's current target
    // type.
    binder.bindEnum(FlaskRunServerOptions::targetType, runTargetGroup, conf.flaskOptions.targetType)

    // Lays the radio buttons out in one row, one column per variant, in the map's order.
    val targetTypePanel = runTargetGroup.values.fold(JPanel(GridLayout(1, runTargetGroup.size))) { panel, runTargetRadio ->
      panel.add(runTargetRadio)
      panel
    }

    return JPanel(BorderLayout()).apply {
      add(
        FormBuilder()
          .setAlignLabelOnRight(false)
          .addLabeledComponent(PythonProBundle.message("flask.target.type"), targetTypePanel)
          .addLabeledComponent(PythonProBundle.message("flask.target"), targetBoxesPanelComponent)
          .addLabeledComponent(PythonProBundle.message("flask.app"), appTextComponent)
          .addLabeledComponent(PythonProBundle.message("flask.additional.options"), JBTextField().apply {
            // Bound inline as it is built, so it needs no separate variable.
            binder.bindText(FlaskRunServerOptions::additionalOptions, this)
          })
          .addLabeledComponent(JBLabel("FLASK_ENV"), flaskEnvComponent)
          .addLabeledComponent(JBLabel("FLASK_DEBUG"), flaskDebugComponent)
          .panel,
        BorderLayout.NORTH
      )
      // Common Python options sit below the Flask-specific fields.
      add(commonData.mainPanel, BorderLayout.SOUTH)
    }
  }
}

/*
 * Moves a Flask run configuration's target between the configuration and this chooser. The
 * selected mode picks a target variant, and the text field for that mode holds the target string.
 */
package com.intellij.python.pro.flask.runServer

import com.intellij.openapi.util.io.FileUtil
import com.intellij.ui.TextAccessor
import com.jetbrains.python.run.configuration.AbstractPyRunConfigTargetChooserFragment
import com.jetbrains.python.run.targetBasedConfiguration.PyRunTargetVariant

class FlaskTargetChooserFragment : AbstractPyRunConfigTargetChooserFragment<FlaskRunServerConfiguration>() {
  override fun applyEditorTo(s: FlaskRunServerConfiguration) {
    val mode = currentMode ?: return
    val targetType = modeToPyRunTargetVariant[mode] ?: return
    s.flaskOptions.targetType = targetType

    val currentFragment = fields[mode]
    val editor = currentFragment as? TextAccessor

    val value = editor?.text?.trim()
    // Only script mode turns the trimmed text into a system-independent path, so Windows
    // backslashes become forward slashes. Other modes store the trimmed text unchanged.
    if (mode == SCRIPT_MODE) {
      s.flaskOptions.target = value?.let { FileUtil.toSystemIndependentName(it) }
    }
    else
      s.flaskOptions.target = value
  }


  override fun resetEditorFrom(config: FlaskRunServerConfiguration) {
    if (currentMode == null) {
      initComponents(config)
    }
    val type = config.flaskOptions.targetType
    val typeNum = runTargetVariantToMode[type] ?: return
    // The field is refilled only when the stored variant differs from the shown mode. A reset with
    // the same variant keeps the text the user typed.
    if (currentMode == null || currentMode != typeNum) {
      currentMode = typeNum
      moduleModeChooser.selectedItem = typeNames[typeNum]
      showField(typeNum)
      val o = fields[typeNum]
      val pyRunTextEditor = o as TextAccessor
      pyRunTextEditor.text = config.flaskOptions.target
    }
  }
}

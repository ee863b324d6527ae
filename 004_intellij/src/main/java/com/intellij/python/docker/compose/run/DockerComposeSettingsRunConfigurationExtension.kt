/*
 * Keeps Docker Compose settings on a Python run configuration as copyable user data under
 * DockerComposeSettings.KEY. readExternal loads them from the configuration's XML and stores them
 * there, writeExternal writes them back, and patchCommandLine copies them onto the command line
 * when a run is built. The extension offers itself for every configuration whenever the settings
 * class can be loaded, and it is always enabled once offered.
 */
package com.intellij.python.docker.compose.run

import com.intellij.docker.remote.compose.run.configuration.DockerComposeSettings
import com.intellij.execution.configurations.GeneralCommandLine
import com.intellij.execution.configurations.RunnerSettings
import com.intellij.openapi.util.InvalidDataException
import com.intellij.python.docker.PyDockerBundle
import com.intellij.util.xmlb.XmlSerializer
import com.jetbrains.python.run.AbstractPythonRunConfiguration
import com.jetbrains.python.run.PythonRunConfigurationExtension
import org.jdom.Element

class DockerComposeSettingsRunConfigurationExtension : PythonRunConfigurationExtension() {

  // Probes whether the DockerComposeSettings class can be loaded at runtime
  private val isDockerComposeSettingsClassAvailable by lazy {
    // Evaluated once, on first use. Creating an instance forces the class to load. Either
    // class-loading error turns into false instead of propagating, so a missing class only hides
    // the extension.
    try {
      DockerComposeSettings()
      true;
    }
    catch (e: ClassNotFoundException) {
      false;
    }
    catch (e: NoClassDefFoundError) {
      false;
    }
  }

  override fun getSerializationId(): String {
    // Must stay stable, because it identifies this extension's data in stored configurations.
    return SERIALIZATION_ID
  }

  @Throws(InvalidDataException::class)
  override fun readExternal(runConfiguration: AbstractPythonRunConfiguration<*>, element: Element) {
    // Builds the settings from whatever the element holds and attaches them to the configuration,
    // where writeExternal and patchCommandLine read them.
    val settings = XmlSerializer.deserialize(element, DockerComposeSettings::class.java)
    runConfiguration.putCopyableUserData(DockerComposeSettings.KEY, settings)
  }

  override fun writeExternal(runConfiguration: AbstractPythonRunConfiguration<*>, element: Element) {
    val settings = runConfiguration.getCopyableUserData(DockerComposeSettings.KEY)
    // If no settings were ever attached, nothing is written and the element stays as it was passed
    // in.
    if (settings != null) {
      XmlSerializer.serializeInto(settings, element)
    }
  }

  override fun getEditorTitle(): String {
    return PyDockerBundle.message("docker.compose.settings.editor.title")
  }

  override fun isApplicableFor(configuration: AbstractPythonRunConfiguration<*>): Boolean {
    // The configuration itself is not inspected; only whether the class is available decides.
    return isDockerComposeSettingsClassAvailable
  }

  public override fun isEnabledFor(applicableConfiguration: AbstractPythonRunConfiguration<*>,
                                   runnerSettings: RunnerSettings?): Boolean {
    return true
  }


  override fun patchCommandLine(configuration: AbstractPythonRunConfiguration<*>,
                                runnerSettings: RunnerSettings?,
                                cmdLine: GeneralCommandLine,
                                runnerId: String) {
    val settings = configuration.getCopyableUserData(DockerComposeSettings.KEY)
    // The value is copied across even when it is null, so later steps read it from the command
    // line rather than from the configuration.
    cmdLine.putUserData(DockerComposeSettings.KEY, settings)
  }

  companion object {
    const val SERIALIZATION_ID: String = "DockerComposeSettingsRunConfigurationExtension"
  }
}

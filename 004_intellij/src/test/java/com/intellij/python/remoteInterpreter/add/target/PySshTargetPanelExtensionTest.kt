/*
 * Checks the SSH run target's contribution to the new-interpreter panel and the interpreter name
 * its factory derives. Both tests share one setup: `webDeploymentConfiguration` registers an SSH
 * web server in a server list and creates a target configuration that points at it by id. In the
 * first test, the registered factory's panel extension fills in a path mapping from the project
 * folder to a generated deploy path and shows it in a text field. In the second test, the factory
 * chosen through `isFor` builds the default SDK name from the server's SSH host.
 */
package com.intellij.python.remoteInterpreter.add.target

import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.ssh.config.unified.SshConfig
import com.intellij.ui.dsl.builder.panel
import com.jetbrains.plugins.remotesdk.target.webDeployment.WebDeploymentTargetEnvironmentConfiguration
import com.jetbrains.plugins.webDeployment.config.GroupedServersConfigManager
import com.jetbrains.plugins.webDeployment.config.WebServerConfig
import com.jetbrains.python.run.PythonInterpreterTargetEnvironmentFactory
import com.jetbrains.python.sdk.flavors.PyFlavorAndData
import com.jetbrains.python.sdk.flavors.PyFlavorData
import com.jetbrains.python.sdk.flavors.VirtualEnvSdkFlavor
import com.jetbrains.python.target.PyTargetAwareAdditionalData
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.ProjectImpl
import java.awt.Component
import java.awt.Container
import java.nio.file.Path

/** Y3: the SSH run target's fields in the new-interpreter panel, through the registered SSH target factory. */
class PySshTargetPanelExtensionTest {
  /**
   * Each test opens its project on this fresh folder.
   */
  @TempDir
  lateinit var dir: Path

  @Test
  fun panelStartsFromTheProjectFolderMappedToADefaultDeployPath() {
    // Every later lookup goes through this project, since the panel extension reads its base path
    // for the mapping.
    val project = ProjectImpl.open(dir)
    val configuration = webDeploymentConfiguration(null)
    // Takes the first registered factory that returns a panel extension for this configuration.
    // The others return null and are skipped.
    val extension = PythonInterpreterTargetEnvironmentFactory.EP_NAME.extensionList.firstNotNullOf { it.getPanelExtension(project, configuration) }
    // The panel is built before the mapping is read. The assertions below require the mapping to
    // be present at this point.
    val built = panel { extension.extendDialogPanelWithOptionalFields(this) }

    // `single` requires exactly one mapping: the project folder.
    val mapping = configuration.deploymentPathMappings.single()
    assertEquals(project.basePath, mapping.localPath)
    // For example, `/tmp/pycharm_project_123` matches, while a path with a non-numeric suffix does
    // not.
    assertTrue(mapping.deployPath.matches(Regex("/tmp/pycharm_project_\\d+")), mapping.deployPath)
    assertEquals("${mapping.localPath}\u2192${mapping.deployPath}", fields(built).single().text)
  }

  @Test
  fun theFactoryForAWebDeploymentTargetNamesItsInterpreterAfterTheServersHost() {
    val project = ProjectImpl.open(dir)
    // Here the server goes into the project's server list, not the application's.
    val configuration = webDeploymentConfiguration(project)
    val data = PyTargetAwareAdditionalData(PyFlavorAndData(PyFlavorData.Empty, VirtualEnvSdkFlavor.getInstance())).apply {
      targetEnvironmentConfiguration = configuration
      interpreterPath = "/usr/bin/python3"
    }
    // the host takes the factory that is for the target's configuration
    val factory = PythonInterpreterTargetEnvironmentFactory.EP_NAME.extensionList.first { it.isFor(configuration) }
    // The URL carries port 22 even though the test set none. The host and user come from the
    // server's `SshConfig`.
    assertEquals("Remote 3.11 (sftp://someone@127.0.0.1:22/usr/bin/python3)", factory.getDefaultSdkName(project, data, "3.11"))
  }

  /** A web deployment target on an SSH server that [serversOwner]'s server list holds (null: the application's). */
  private fun webDeploymentConfiguration(serversOwner: Project?): WebDeploymentTargetEnvironmentConfiguration {
    // `getNextId()` gives each server a fresh id, so repeated calls do not collide in the list.
    val server = WebServerConfig(WebServerConfig.getNextId()).apply {
      fileTransferConfig.sshConfig = SshConfig(true).apply { host = "127.0.0.1"; username = "someone" }
    }
    GroupedServersConfigManager.getInstance(serversOwner).addServer(server)
    return WebDeploymentTargetEnvironmentConfiguration().apply {
      // The target refers to the server only by `webServerConfigId`. The server must be added
      // first, for the id to resolve.
      loadState(WebDeploymentTargetEnvironmentConfiguration.MyState().also { it.webServerConfigId = server.id })
    }
  }

  /**
   * Stops at each `TextFieldWithBrowseButton` without looking inside it, so each field is counted
   * once.
   */
  private fun fields(c: Component): List<TextFieldWithBrowseButton> =
    if (c is TextFieldWithBrowseButton) listOf(c) else (c as? Container)?.components?.flatMap { fields(it) } ?: emptyList()
}

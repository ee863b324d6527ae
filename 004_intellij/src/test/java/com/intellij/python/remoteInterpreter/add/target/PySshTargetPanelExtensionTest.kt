package com.intellij.python.remoteInterpreter.add.target

import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.ssh.config.unified.SshConfig
import com.intellij.ui.dsl.builder.panel
import com.jetbrains.plugins.remotesdk.target.webDeployment.WebDeploymentTargetEnvironmentConfiguration
import com.jetbrains.plugins.webDeployment.config.GroupedServersConfigManager
import com.jetbrains.plugins.webDeployment.config.WebServerConfig
import com.jetbrains.python.run.PythonInterpreterTargetEnvironmentFactory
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
  @TempDir
  lateinit var dir: Path

  @Test
  fun panelStartsFromTheProjectFolderMappedToADefaultDeployPath() {
    val project = ProjectImpl.open(dir)
    val server = WebServerConfig(WebServerConfig.getNextId()).apply {
      fileTransferConfig.sshConfig = SshConfig(true).apply { host = "127.0.0.1"; username = "someone" }
    }
    GroupedServersConfigManager.getInstance(null).addServer(server)
    val configuration = WebDeploymentTargetEnvironmentConfiguration().apply {
      loadState(WebDeploymentTargetEnvironmentConfiguration.MyState().also { it.webServerConfigId = server.id })
    }
    val extension = PythonInterpreterTargetEnvironmentFactory.EP_NAME.extensionList.firstNotNullOf { it.getPanelExtension(project, configuration) }
    val built = panel { extension.extendDialogPanelWithOptionalFields(this) }

    val mapping = configuration.deploymentPathMappings.single()
    assertEquals(project.basePath, mapping.localPath)
    assertTrue(mapping.deployPath.matches(Regex("/tmp/pycharm_project_\\d+")), mapping.deployPath)
    assertEquals("${mapping.localPath}\u2192${mapping.deployPath}", fields(built).single().text)
  }

  private fun fields(c: Component): List<TextFieldWithBrowseButton> =
    if (c is TextFieldWithBrowseButton) listOf(c) else (c as? Container)?.components?.flatMap { fields(it) } ?: emptyList()
}

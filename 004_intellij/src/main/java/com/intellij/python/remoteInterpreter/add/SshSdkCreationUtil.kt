/*
 * Turns SSH and web server settings into a remote Python SDK. Both creation paths build
 * PyRemoteSdkAdditionalData from the interpreter path and sudo flag, attach web deployment
 * credentials keyed by the server configuration id, and test the connection while creating the
 * helpers path. They then create and initialize the SDK and, for project-level SSH configs,
 * associate it with the given module. The new-configuration path first registers the SSH settings
 * and stores the server. The remaining helpers build the SshUiData and SFTP server config that
 * feed that path.
 */
package com.intellij.python.remoteInterpreter.add

import com.intellij.credentialStore.Credentials
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.python.remoteInterpreter.PythonRemoteInterpreterBundle
import com.intellij.remote.RemoteCancelledException
import com.intellij.remote.RemoteCredentials
import com.intellij.remote.WebDeploymentCredentialsHolder
import com.intellij.remote.ui.RemoteSdkUpdatedCallback
import com.intellij.ssh.config.unified.SshConfig
import com.intellij.ssh.config.unified.SshConfigManager
import com.intellij.ssh.ui.unified.SshUiData
import com.intellij.util.text.UniqueNameGenerator
import com.jetbrains.plugins.remotesdk.RemoteSdkUtil
import com.jetbrains.plugins.remotesdk.WebDeploymentCredentialsType
import com.jetbrains.plugins.webDeployment.config.GroupedServersConfigManager
import com.jetbrains.plugins.webDeployment.config.RemoteCredentialsVerifiableHolder
import com.jetbrains.plugins.webDeployment.config.WebServerConfig
import com.jetbrains.python.remote.PyRemoteSdkAdditionalData
import com.jetbrains.python.sdk.setAssociationToModuleAsync
import org.jetbrains.annotations.NonNls

/**
 * Set as the url of every config built by createSftpWebServerConfig, so that field is never empty.
 */
@NonNls
private const val NOT_EMPTY_URL = "http:///"

/**
 * Reuses configurations already stored, so nothing is registered; the SSH config is wrapped in
 * SshUiData only to act as the credentials.
 */
internal fun createSdkFromExistingServerConfiguration(
  project: Project?,
  module: Module?,
  existingSshConfig: SshConfig,
  existingWebServerConfig: WebServerConfig,
  existingSdks: List<Sdk>,
  interpreterPath: String,
  runAsRootViaSudo: Boolean
): Sdk {
  val data = PyRemoteSdkAdditionalData(interpreterPath, runAsRootViaSudo)
  setWebDeploymentCredentials(data, existingWebServerConfig, SshUiData(existingSshConfig))
  // Must follow setWebDeploymentCredentials, because initializeHelpersPath reads the remote
  // credentials back from data.
  initializeHelpersPath(project, data)
  return createAndInitRemoteSdk(project, data, existingSdks).also { sdk ->
    if (existingSshConfig.isProjectLevel && module != null) {
      sdk.setAssociationToModuleAsync(module)
    }
  }
}

internal fun createSdkFromNewServerConfiguration(
  project: Project?,
  module: Module?,
  newSshUiData: SshUiData,
  newWebServerConfig: WebServerConfig,
  existingSdks: List<Sdk>,
  interpreterPath: String,
  runAsRootViaSudo: Boolean
): Sdk {
  val data = PyRemoteSdkAdditionalData(interpreterPath, runAsRootViaSudo)

  // The SshUiData returned by register is used from here on. Its config, not the one passed in, is
  // wired into the server and decides module association.
  val sshUiData = SshConfigManager.getInstance(project).register(newSshUiData)
  newWebServerConfig.fileTransferConfig.sshConfig = sshUiData.config
  setWebDeploymentCredentials(data, newWebServerConfig, sshUiData)
  // The server is stored after its credentials are attached and before the connection test in
  // initializeHelpersPath.
  GroupedServersConfigManager.getInstance(project).addServer(newWebServerConfig)

  initializeHelpersPath(project, data)
  return createAndInitRemoteSdk(project, data, existingSdks).also { sdk ->
    if (sshUiData.config.isProjectLevel && module != null) {
      sdk.setAssociationToModuleAsync(module)
    }
  }
}

private fun setWebDeploymentCredentials(
  data: PyRemoteSdkAdditionalData,
  webServerConfig: WebServerConfig,
  remoteCredentials: RemoteCredentials
) {
  // A server config without an id cannot be referenced by the credentials holder, so this throws
  // IllegalStateException with no message.
  val webServerConfigId = webServerConfig.id ?: throw IllegalStateException()
  val webDeploymentCredentialsHolder = WebDeploymentCredentialsHolder(
    webServerConfigId,
    webServerConfig.name,
    remoteCredentials)
  data.setCredentials(WebDeploymentCredentialsType.getInstance().getCredentialsKey(),
                      webDeploymentCredentialsHolder)
}

@Throws(FileSystemException::class, RemoteCancelledException::class)
internal fun initializeHelpersPath(project: Project?, sdkData: PyRemoteSdkAdditionalData) {
  // The resulting credentials drive the connection test and creation of the helpers directory,
  // which can throw on file system failure or cancellation.
  val credentials = sdkData.getRemoteCredentials(project, true)
  // Update notifications are ignored.
  val callback = RemoteSdkUpdatedCallback { }
  val title = PythonRemoteInterpreterBundle.message("python.add.sdk.ssh.creation.creating.helpers.directory")
  RemoteSdkUtil.testConnectionAndCreateHelpersPath(project, credentials, sdkData, title, callback)
}

internal fun createSshUiData(
  remoteCredentials: RemoteCredentialsVerifiableHolder,
  isProjectLevel: Boolean = false,
  credentials: Credentials?,
  saveCredentialsInPermanentStore: Boolean
): SshUiData {
  // Starts from a new SshConfig, copies connection data from remoteCredentials, then replaces the
  // credentials with the given ones.
  val data = SshUiData(SshConfig(true), false)
  data.loadFromCredentials(remoteCredentials)
  data.setCredentials(credentials, saveCredentialsInPermanentStore, false)
  // Set last, so the flag comes from the parameter (false by default) rather than from anything
  // loaded above.
  data.config.isProjectLevel = isProjectLevel
  return data
}

internal fun createSftpWebServerConfig(project: Project?, sshUiData: SshUiData): WebServerConfig =
  WebServerConfig(WebServerConfig.getNextId()).also {
    it.setIsProjectLevel(sshUiData.config.isProjectLevel)
    val manager = GroupedServersConfigManager.getInstance(project)
    // Collects every existing server name, skipping nulls, so the new name avoids them.
    val allNames = manager.flattenedServers.mapNotNullTo(HashSet(), RemoteCredentialsVerifiableHolder::getName)
    // The base name is user@host:port, for example root@server:22; if it is taken, a number in
    // parentheses is appended.
    it.name = UniqueNameGenerator.generateUniqueName("", "${sshUiData.userName}@${sshUiData.host}:${sshUiData.port}",
                                                     "", " (", ")") { name -> name !in allNames }
    it.url = NOT_EMPTY_URL
    // Shares the SshConfig object of sshUiData, so later changes to that config show here too.
    it.fileTransferConfig.sshConfig = sshUiData.config
  }

/**
 * Hands back uiData.clone() rather than uiData itself, so the caller gets a separate object.
 */
internal fun getRemoteCredentialsWithAuth(uiData: SshUiData): RemoteCredentials = uiData.clone()

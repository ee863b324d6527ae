/*
 * Turns a Python interpreter's SDK data into an SSH target request that carries helper support and
 * remote credentials, and tells the Python run code which target configurations count as SSH or
 * web deployment. Target-aware data goes through its own configuration's request. Remote SDK data
 * is first turned into a web deployment configuration keyed by its server config id. Both paths
 * attach credentials and throw when none can be found. The same two configuration classes decide
 * naming, mutability and the settings panel.
 */
package com.intellij.python.remoteInterpreter

import com.intellij.execution.target.TargetEnvironmentConfiguration
import com.intellij.execution.target.TargetEnvironmentRequest
import com.intellij.execution.target.TargetEnvironmentType
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.runInEdt
import com.intellij.openapi.project.Project
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.python.remoteInterpreter.add.target.PySshTargetPanelExtension
import com.intellij.python.remoteInterpreter.target.HelpersAwareSshTargetEnvironmentRequest
import com.intellij.remote.RemoteCredentials
import com.intellij.remote.ext.CredentialsCase
import com.jetbrains.plugins.remotesdk.SshCredentialsType
import com.jetbrains.plugins.remotesdk.WebDeploymentCredentialsType
import com.jetbrains.plugins.remotesdk.target.ssh.target.SshRemoteEnvironmentRequest
import com.jetbrains.plugins.remotesdk.target.ssh.target.SshTargetEnvironmentConfiguration
import com.jetbrains.plugins.remotesdk.target.ssh.target.SshTargetEnvironmentConfigurationBase
import com.jetbrains.plugins.remotesdk.target.webDeployment.WebDeploymentTargetEnvironmentConfiguration
import com.jetbrains.plugins.remotesdk.target.webDeployment.WebDeploymentTargetType
import com.jetbrains.python.remote.PyRemoteSdkAdditionalData
import com.jetbrains.python.run.PythonInterpreterTargetEnvironmentFactory
import com.jetbrains.python.target.PyTargetAwareAdditionalData

class PySshTargetEnvironmentFactory : PythonInterpreterTargetEnvironmentFactory {

  /**
   * Returns null when the data has no configuration or its request is not an SSH request;
   * otherwise credentials come from the request's own configuration, so missing credentials throw
   * rather than yield null.
   */
  override fun getPythonTargetInterpreter(sdkAdditionalData: PyTargetAwareAdditionalData, project: Project?): HelpersAwareSshTargetEnvironmentRequest? {
    val targetRequest = sdkAdditionalData.targetEnvironmentConfiguration?.createEnvironmentRequest(project)
    return (targetRequest as? SshRemoteEnvironmentRequest)?.let {
      HelpersAwareSshTargetEnvironmentRequest(it, findRemoteCredentials(it.configuration), sdkAdditionalData)
    }
  }

  /**
   * Passing null looks the credentials up without a project; checkNotNull turns a missing result
   * into an IllegalStateException naming the configuration.
   */
  private fun findRemoteCredentials(configuration: SshTargetEnvironmentConfigurationBase): RemoteCredentials {
    return checkNotNull(configuration.findRemoteCredentials(null)) { "Cannot find remote credentials for target config $configuration" }
  }

  /**
   * Dispatches on the type of the SDK's additional data: target-aware data reuses the overload
   * above, remote SDK data builds a request from its credentials type, and any other data gives
   * null.
   */
  override fun getPythonTargetInterpreter(sdk: Sdk, project: Project): HelpersAwareSshTargetEnvironmentRequest? {
    val sdkAdditionalData = sdk.sdkModificator.sdkAdditionalData
    val req = when (sdkAdditionalData) {
      is PyTargetAwareAdditionalData -> getPythonTargetInterpreter(sdkAdditionalData, project)
      is PyRemoteSdkAdditionalData -> {
        // Set by whichever credentials case matches, and stays null when none matches.
        var req: TargetEnvironmentRequest? = null
        sdkAdditionalData.connectionCredentials().switchType(
          CredentialsCase.create(SshCredentialsType.getInstance()) {
            TODO("[targets-api.py] `SshCredentialsType` seems to be deprecated! check it!")
          },
          CredentialsCase.create(WebDeploymentCredentialsType.getInstance()) {
            // A fresh web deployment configuration whose only loaded state is the server config id
            // from the credentials holder, asked for its request.
            req = WebDeploymentTargetEnvironmentConfiguration().also { configuration ->
              configuration.loadState(WebDeploymentTargetEnvironmentConfiguration.MyState().also { myState ->
                myState.webServerConfigId = it.webServerConfigId
              })
            }.createEnvironmentRequest(project)
          }
        )

        (req as? SshRemoteEnvironmentRequest)?.let {
          // Only SSH requests get the sudo flag copied from the SDK data.
          it.setRunAsSudoViaRoot(sdkAdditionalData.isRunAsRootViaSudo)
        }
        req?.let {
          // Here credentials come from the SDK data itself, not from the configuration as in the
          // target-aware path.
          val credentials = produceRemoteCredentials(sdkAdditionalData)
          HelpersAwareSshTargetEnvironmentRequest(it, credentials, sdkAdditionalData)
        }
      }
      else -> null
    }

    runInEdt {
      // The SDK modificator is committed inside a write action on the event dispatch thread
      // whichever branch ran, including when the result is null.
      ApplicationManager.getApplication().runWriteAction {
        val sdkModificator = sdk.sdkModificator
        sdkModificator.commitChanges()
      }
    }

    return req
  }

  /**
   * The SDK data reports credentials through a callback; the value is captured in a local, and if
   * the callback has not set it by the time the call returns, checkNotNull throws.
   */
  private fun produceRemoteCredentials(sdkAdditionalData: PyRemoteSdkAdditionalData): RemoteCredentials {
    var remoteCredentials: RemoteCredentials? = null
    sdkAdditionalData.produceRemoteCredentials(null, true) {
      remoteCredentials = it
    }
    return checkNotNull(remoteCredentials) { "SSH credentials cannot be obtained" }
  }

  /**
   * Any SSH-based configuration supports package management; for the rest this returns null, not
   * false.
   */
  override fun packageManagementSupported(evConfiguration: TargetEnvironmentConfiguration): Boolean? =
    if (evConfiguration is SshTargetEnvironmentConfigurationBase) true else null

  /**
   * @return true iff this factory handles the given [configuration]
   */
  override fun isFor(configuration: TargetEnvironmentConfiguration): Boolean =
    configuration is SshTargetEnvironmentConfiguration || configuration is WebDeploymentTargetEnvironmentConfiguration

  /**
   * Reports the web deployment type, although isFor also matches plain SSH configurations.
   */
  override val targetType: TargetEnvironmentType<*> get() = webDeploymentTargetType

  /**
   * Only the web deployment type id is reported as mutable; plain SSH configurations get null.
   */
  override fun isMutable(configuration: TargetEnvironmentConfiguration): Boolean? =
    if (configuration.typeId == "ssh/web-deployment") true else null

  /**
   * SSH and web deployment configurations share the private builder below; any other configuration
   * has no default name.
   */
  override fun getDefaultSdkName(project: Project?, data: PyTargetAwareAdditionalData, version: String?): String? {
    val conf = data.targetEnvironmentConfiguration
    return when (conf) {
      is SshTargetEnvironmentConfiguration -> getDefaultSdkName(project, conf, version, data.interpreterPath)
      is WebDeploymentTargetEnvironmentConfiguration -> getDefaultSdkName(project, conf, version, data.interpreterPath)
      else -> null
    }
  }

  private fun getDefaultSdkName(project: Project?,
                                conf: SshTargetEnvironmentConfigurationBase,
                                interpreterVersion: String?,
                                interpreterPath: String?): String {
    val host = conf.findSshConfig(project)?.let { "${it.username}@${it.host}:${it.port}" }
    return "Remote ${interpreterVersion ?: "unknown interpreter"} (sftp://$host$interpreterPath)"
  }

  /**
   * Only web deployment configurations get the extra settings panel.
   */
  override fun getPanelExtension(project: Project, configuration: TargetEnvironmentConfiguration): PySshTargetPanelExtension? =
    if (configuration is WebDeploymentTargetEnvironmentConfiguration) PySshTargetPanelExtension(project, configuration) else null
}

/**
 * Created on first access and then shared by every read of targetType.
 */
internal val webDeploymentTargetType: WebDeploymentTargetType by lazy { WebDeploymentTargetType() }

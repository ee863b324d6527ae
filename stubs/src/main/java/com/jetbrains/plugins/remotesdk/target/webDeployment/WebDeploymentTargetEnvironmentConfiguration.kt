// Stand-in for the remote SDK plug-in (host, not rebuilt): a run target on the SSH host of a deployment server.
package com.jetbrains.plugins.remotesdk.target.webDeployment

import com.intellij.openapi.project.Project
import com.intellij.ssh.config.unified.SshConfig
import com.intellij.ssh.ui.unified.SshUiData
import com.jetbrains.plugins.remotesdk.target.ssh.target.SshTargetEnvironmentConfigurationBase
import com.jetbrains.plugins.webDeployment.config.DeploymentPathMapping
import com.jetbrains.plugins.webDeployment.config.GroupedServersConfigManager

open class WebDeploymentTargetEnvironmentConfiguration : SshTargetEnvironmentConfigurationBase("ssh/web-deployment") {
  class MyState { var webServerConfigId: String? = null }

  private var myState = MyState()
  fun loadState(state: MyState) { myState = state }
  fun getState(): MyState = myState
  val webServerConfigId: String? get() = myState.webServerConfigId

  override fun findSshConfig(project: Project?): SshConfig? =
    GroupedServersConfigManager.getInstance(project).findServer(webServerConfigId)?.fileTransferConfig?.sshConfig

  /** The editable SSH configuration of the target's server (null when the server or its SSH configuration is unknown). */
  val sshUiData: SshUiData? get() = findSshConfig(null)?.let { SshUiData(it) }

  /** Local folders and where they go on the server. */
  var deploymentPathMappings: List<DeploymentPathMapping> = ArrayList()

  var autoUploadProjectFiles: Boolean = false
}

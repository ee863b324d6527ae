/*
 * Adapts Python SDKs to run in Docker targets, turning an SDK's stored data into a Docker
 * environment request wrapped so Python helpers get mounted. Older remote SDKs carry Docker
 * credentials, which are resolved through the named Docker server into a new runtime and a
 * pull-mode target configuration. Target-aware SDKs already hold a configuration, and only
 * requests that come out as DockerRemoteRequest are accepted. The remaining overrides report
 * Docker configurations as not mutable, without package management and needing a module, and build
 * default SDK names from the image tag.
 */
package com.intellij.python.docker.run

import com.intellij.docker.DockerCloudConfiguration
import com.intellij.docker.DockerCloudType
import com.intellij.docker.remote.DockerCredentialsHolder
import com.intellij.docker.remote.DockerCredentialsType
import com.intellij.docker.remote.run.target.DockerRemoteRequest
import com.intellij.docker.remote.run.target.configuration.DockerTargetEnvironmentConfiguration
import com.intellij.docker.remote.run.target.configuration.DockerTargetType
import com.intellij.docker.remoteRunRuntime.RemoteDockerRuntime
import com.intellij.execution.target.TargetBasedSdks
import com.intellij.execution.target.TargetEnvironmentConfiguration
import com.intellij.execution.target.TargetEnvironmentType
import com.intellij.execution.wsl.target.WslTargetType
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.openapi.util.Ref
import com.intellij.python.docker.run.target.HelpersAwareDockerTargetEnvironmentRequest
import com.intellij.remote.ext.CredentialsCase
import com.intellij.remoteServer.configuration.RemoteServersManager
import com.jetbrains.python.remote.PyRemoteSdkAdditionalData
import com.jetbrains.python.run.PythonInterpreterTargetEnvironmentFactory
import com.jetbrains.python.run.target.HelpersAwareTargetEnvironmentRequest
import com.jetbrains.python.target.PyTargetAwareAdditionalData
import com.jetbrains.python.target.ui.TargetPanelExtension

internal class PyDockerTargetEnvironmentFactory : PythonInterpreterTargetEnvironmentFactory {
  override val targetType: TargetEnvironmentType<out TargetEnvironmentConfiguration> get() = dockerTargetType

  override val canProbablyRunCodeForeignTypes: List<Class<out TargetEnvironmentType<*>>> = listOf(WslTargetType::class.java)

  override fun getPythonTargetInterpreter(sdk: Sdk, project: Project): HelpersAwareTargetEnvironmentRequest? {
    when (val sdkAdditionalData = sdk.sdkAdditionalData) {
      is PyRemoteSdkAdditionalData -> {
        // The credentials callback fills this Ref, so when the credentials are not of the Docker
        // type the Ref stays unset and the method returns null.
        val result = Ref<HelpersAwareTargetEnvironmentRequest>()
        sdkAdditionalData.connectionCredentials().switchType(*arrayOf(
          CredentialsCase.create(DockerCredentialsType.getInstance()) { holder: DockerCredentialsHolder? ->
            result.set(HelpersAwareDockerTargetEnvironmentRequest(
              createDockerEnvironmentRequest(holder!!)
            ))
          },
        ))

        return result.get()
      }

      is PyTargetAwareAdditionalData -> {
        sdkAdditionalData.targetEnvironmentConfiguration?.createEnvironmentRequest(ProjectManager.getInstance().defaultProject)

        // A request of any non-Docker kind fails the safe cast, so the method returns null instead
        // of wrapping it.
        val targetEnvironmentRequest =
          TargetBasedSdks.getTargetEnvironmentRequest(sdkAdditionalData, project) as? DockerRemoteRequest
        return targetEnvironmentRequest
          ?.let { HelpersAwareDockerTargetEnvironmentRequest(it) }
      }

      else -> return null
    }
  }

  override fun getPanelExtension(project: Project, configuration: TargetEnvironmentConfiguration): TargetPanelExtension? = null

  override fun isFor(configuration: TargetEnvironmentConfiguration): Boolean {
    return configuration is DockerTargetEnvironmentConfiguration
  }

  override fun isMutable(configuration: TargetEnvironmentConfiguration): Boolean? {
    // Returns null rather than true for configurations of other types.
    return if (configuration is DockerTargetEnvironmentConfiguration) false
    else null
  }

  override fun packageManagementSupported(evConfiguration: TargetEnvironmentConfiguration): Boolean? {
    return if (evConfiguration is DockerTargetEnvironmentConfiguration) false
    else null
  }

  override fun needAssociateWithModule(): Boolean = true

  override fun getDefaultSdkName(project: Project?, data: PyTargetAwareAdditionalData, version: String?): String? {
    // Non-Docker configurations give no name, so another factory can supply one.
    val configuration = data.targetEnvironmentConfiguration as? DockerTargetEnvironmentConfiguration ?: return null
    val values = configuration.values
    // The tag follows the image mode: with version "3.11" and pull tag "python:3.11" the name is
    // "Remote 3.11 Docker (python:3.11)", and a null version gives "Remote unknown interpreter
    // Docker (python:3.11)".
    val imageTag = if (values.buildNotPull) values.buildImageConfig.builtImageTag else values.pullImageConfig.tagToPull
    return "Remote ${version ?: "unknown interpreter"} Docker ($imageTag)"
  }

  companion object {
    /**
     * The extension is looked up on each access, and this throws if no DockerTargetType is
     * registered.
     */
    val dockerTargetType: DockerTargetType
      get() = TargetEnvironmentType.EXTENSION_NAME.findExtensionOrFail(DockerTargetType::class.java)
  }


  /**
   * Fails with IllegalStateException when no Docker server of the Docker cloud type matches the
   * credentials' account name, and the found server's configuration must be a
   * DockerCloudConfiguration for the cast to hold.
   */
  private fun createDockerEnvironmentRequest(holder: DockerCredentialsHolder): DockerRemoteRequest {
    val runtime = RemoteDockerRuntime.create(
      RemoteServersManager.getInstance()
        .findByName(holder.accountName, DockerCloudType.getInstance())
        .let {
          checkNotNull(it) { "Cannot find Docker Server ${holder.accountName}" }
        }.configuration as DockerCloudConfiguration,
      null
    )

    // Credentials name only an image, so the target is set to pull that image on the named server,
    // never to build one.
    val targetConfig = DockerTargetEnvironmentConfiguration().apply {
      values.dockerServerName = holder.accountName
      values.buildNotPull = false
      values.pullImageConfig.tagToPull = holder.imageName
    }
    return DockerRemoteRequest(runtime, targetConfig)
  }

}

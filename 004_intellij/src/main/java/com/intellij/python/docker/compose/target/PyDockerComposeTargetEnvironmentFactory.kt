/*
 * Turns a Python SDK backed by Docker Compose into a target environment request for running its
 * interpreter, and answers the Python run layer's questions about Compose targets.
 * getPythonTargetInterpreter reads the SDK's additional data in one of two ways.
 * Remote-credentials data is rebuilt into a fresh request through the Docker server registry,
 * while target-aware data is resolved through TargetBasedSdks and kept only if it is a Compose
 * request. Either way, the project directory is then added as an upload root, with its
 * in-container path found by parsing the compose files through the Docker CLI and matching the
 * service's volumes.
 */
package com.intellij.python.docker.compose.target

import com.intellij.docker.DockerCloudConfiguration
import com.intellij.docker.DockerCloudType
import com.intellij.docker.agent.compose.beans.DockerComposeConfiguration
import com.intellij.docker.agent.compose.beans.ServiceVolume
import com.intellij.docker.agent.compose.beans.v1.DockerComposeConfigurationV1
import com.intellij.docker.agent.compose.beans.v2.DockerComposeConfigurationV2
import com.intellij.docker.agent.compose.parser.ToolBasedDockerComposeConfigurationParser
import com.intellij.docker.remote.DockerComposeCredentialsHolder
import com.intellij.docker.remote.compose.target.DockerComposeEnvironmentRequest
import com.intellij.docker.remote.compose.target.DockerComposeTargetEnvironmentConfiguration
import com.intellij.docker.remote.compose.target.DockerComposeTargetType
import com.intellij.docker.remoteRunRuntime.RemoteDockerRuntime
import com.intellij.execution.target.TargetBasedSdks
import com.intellij.execution.target.TargetEnvironment
import com.intellij.execution.target.TargetEnvironmentConfiguration
import com.intellij.execution.target.TargetEnvironmentType
import com.intellij.execution.wsl.target.WslTargetType
import com.intellij.openapi.project.Project
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.platform.ide.progress.runWithModalProgressBlocking
import com.intellij.python.docker.PyDockerBundle
import com.intellij.remoteServer.configuration.RemoteServersManager
import com.intellij.util.ui.EDT
import com.jetbrains.python.remote.PyRemoteSdkAdditionalData
import com.jetbrains.python.run.PythonInterpreterTargetEnvironmentFactory
import com.jetbrains.python.run.target.HelpersAwareTargetEnvironmentRequest
import com.jetbrains.python.target.PyTargetAwareAdditionalData
import com.jetbrains.python.target.ui.TargetPanelExtension
import kotlinx.coroutines.runBlocking
import java.nio.file.Paths

class PyDockerComposeTargetEnvironmentFactory : PythonInterpreterTargetEnvironmentFactory {

  /**
   * Only the WSL target type is listed here.
   */
  override val canProbablyRunCodeForeignTypes: List<Class<out TargetEnvironmentType<*>>> = listOf(WslTargetType::class.java)

  override fun getPythonTargetInterpreter(sdk: Sdk, project: Project): HelpersAwareTargetEnvironmentRequest? {
    // searching Docker configuration
    val sdkAdditionalData = sdk.sdkAdditionalData
    // Any other data type, any other credentials type or any non-Compose request yields null, so
    // the method returns null before any volume lookup or upload is done.
    val dockerComposeRequest = when {
      sdkAdditionalData is PyRemoteSdkAdditionalData -> {
        when (val credentials = sdkAdditionalData.connectionCredentials().credentials) {
          is DockerComposeCredentialsHolder -> {
            createDockerComposeEnvironmentRequest(credentials)
          }
          else -> null
        }
      }
      (sdkAdditionalData is PyTargetAwareAdditionalData) -> {
        // The safe cast turns a request for any other target kind into null.
        TargetBasedSdks.getTargetEnvironmentRequest(sdkAdditionalData, project) as? DockerComposeEnvironmentRequest
      }
      else -> null
    } ?: return null
    // This must happen before wrapping, so the wrapped request already carries the project upload
    // root.
    dockerComposeRequest.addProjectBasePathToUploads(project)
    return HelpersAwareDockerComposeTargetEnvironmentRequest(dockerComposeRequest)
  }

  /**
   * Answers false only for Compose configurations, and null for every other configuration.
   */
  override fun packageManagementSupported(evConfiguration: TargetEnvironmentConfiguration): Boolean? {
    if (evConfiguration is DockerComposeTargetEnvironmentConfiguration) {
      return false
    }
    return null
  }

  override val targetType: TargetEnvironmentType<*> get() {
    // This is looked up on each access rather than cached, and it throws if the Compose target
    // type is not registered as an extension.
    return TargetEnvironmentType.EXTENSION_NAME.findExtensionOrFail(DockerComposeTargetType::class.java)
  }

  override fun isMutable(configuration: TargetEnvironmentConfiguration): Boolean {
    return false
  }

  override fun getDefaultSdkName(project: Project?,
                                 data: PyTargetAwareAdditionalData,
                                 version: String?): String? {
    // For example, version "3.11" and service "web" give "Remote 3.11 Docker Compose (web)", and a
    // null version gives "Remote unknown interpreter Docker Compose (web)". A non-Compose
    // configuration gives null.
    val config = data.targetEnvironmentConfiguration as? DockerComposeTargetEnvironmentConfiguration
    return config?.let {
      val serviceName = it.serviceName
      val interpreterVersion = version ?: "unknown interpreter"
      "Remote ${interpreterVersion} Docker Compose (${serviceName})"
    }
  }

  override fun getPanelExtension(project: Project, configuration: TargetEnvironmentConfiguration): TargetPanelExtension? {
    return null
  }

  override fun isFor(configuration: TargetEnvironmentConfiguration): Boolean {
    return configuration is DockerComposeTargetEnvironmentConfiguration
  }

  override fun needAssociateWithModule(): Boolean {
    return true
  }

  private fun createDockerComposeEnvironmentRequest(
    holder: DockerComposeCredentialsHolder
  ): DockerComposeEnvironmentRequest {
    val dockerCloudType = DockerCloudType.getInstance()
    // If no server of the Docker cloud type has the holder's account name, error throws
    // IllegalStateException and no request is built.
    val dockerServer = RemoteServersManager.getInstance()
                         .findByName(holder.accountName, dockerCloudType)
                       ?: error("Cannot find Docker Server ${holder.accountName}")
    // The hard cast throws if the server's configuration is of another class.
    val dockerCloudConfiguration = dockerServer.configuration as DockerCloudConfiguration
    val runtime = RemoteDockerRuntime.create(dockerCloudConfiguration, null)
    val targetConfig = DockerComposeTargetEnvironmentConfiguration().apply {
      this.dockerServer = dockerServer
      this.configurationFiles = holder.composeFilePaths
      this.serviceName = holder.composeServiceName
    }
    return DockerComposeEnvironmentRequest(runtime, targetConfig)
  }

  private fun DockerComposeEnvironmentRequest.addProjectBasePathToUploads(project: Project) {
    // Without a base path, no upload root is added and the request is left unchanged.
    val projectPath = project.basePath ?: return
    // On the UI thread, the blocking CLI parse runs under a modal progress dialog. On any other
    // thread, runBlocking is used directly.
    val volumes = if (EDT.isCurrentThreadEdt()) {
      runWithModalProgressBlocking(project, PyDockerBundle.message("compose.find.volumes")) {
        findVolumes()
      }
    }
    else {
      runBlocking { findVolumes() }
    }
    val projectDir = Paths.get(projectPath)
    // reuse the service's mount point of the project directory, if there is one
    val mountTarget = volumes
                        .filter { it.source?.let { source -> Paths.get(source) } == projectDir }
                        .firstNotNullOfOrNull { it.target }
                      ?: DEFAULT_PROJECT_DIR_PATH_IN_SERVICE
    // For example, a volume with source "/home/u/proj" and target "/app" maps the project to
    // "/app". Volumes with a null or different source are dropped, and the first one with a
    // non-null target wins.
    uploadVolumes.add(
      TargetEnvironment.UploadRoot(
        Paths.get(projectPath),
        TargetEnvironment.TargetPath.Persistent(mountTarget),
      )
    )
  }

  /**
   * Parses the request's compose files with the Docker CLI of its runtime and returns the volumes
   * of the configured service.
   */
  private suspend fun DockerComposeEnvironmentRequest.findVolumes(): List<ServiceVolume> {
    val runtime = dockerRuntime
    val cli = runtime.cli()
    val environmentFile = configuration.envsData.environmentFile
    // The environment file is passed only when one is set.
    val environmentFiles = if (environmentFile != null) listOf(environmentFile) else emptyList()
    return ToolBasedDockerComposeConfigurationParser(cli)
      .parse(configurationFiles, environmentFiles)
      .accept(object : DockerComposeConfiguration.Visitor<List<ServiceVolume>> {
        // Both format versions use the same lookup, and a service name missing from the file
        // yields an empty list, so the default mount path is used.
        override fun visit(configuration: DockerComposeConfigurationV1): List<ServiceVolume> {
          return configuration.services[serviceName]?.volumes ?: emptyList()
        }

        override fun visit(configuration: DockerComposeConfigurationV2): List<ServiceVolume> {
          return configuration.services[serviceName]?.volumes ?: emptyList()
        }
      })
  }
}

/**
 * This container path is used when no service volume mounts the project directory.
 */
private const val DEFAULT_PROJECT_DIR_PATH_IN_SERVICE = "/opt/project"

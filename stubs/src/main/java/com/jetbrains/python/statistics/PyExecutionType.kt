// Stand-in for the Python plug-in (host, not rebuilt): where an SDK runs (local, SSH, Docker, ...), for statistics and checks.
@file:JvmName("PyExecutionTypeKt")
package com.jetbrains.python.statistics

import com.intellij.docker.remote.DockerComposeCredentialsType
import com.intellij.docker.remote.DockerCredentialsType
import com.intellij.docker.remote.compose.target.DockerComposeTargetEnvironmentConfiguration
import com.intellij.docker.remote.run.target.configuration.DockerTargetEnvironmentConfiguration
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.remote.RemoteSdkAdditionalData
import com.jetbrains.python.target.PyTargetAwareAdditionalData

enum class PyExecutionType(val isDocker: Boolean) { LOCAL(false), REMOTE(false), DOCKER(true), DOCKER_COMPOSE(true) }

fun Sdk.getExecutionType(): PyExecutionType = when (val data = sdkAdditionalData) {
  is PyTargetAwareAdditionalData -> when (data.targetEnvironmentConfiguration) {
    is DockerTargetEnvironmentConfiguration -> PyExecutionType.DOCKER
    is DockerComposeTargetEnvironmentConfiguration -> PyExecutionType.DOCKER_COMPOSE
    null -> PyExecutionType.LOCAL
    else -> PyExecutionType.REMOTE
  }
  is RemoteSdkAdditionalData<*> -> when (data.remoteConnectionType) {
    DockerCredentialsType.getInstance() -> PyExecutionType.DOCKER
    DockerComposeCredentialsType.getInstance() -> PyExecutionType.DOCKER_COMPOSE
    else -> PyExecutionType.REMOTE
  }
  else -> PyExecutionType.LOCAL
}

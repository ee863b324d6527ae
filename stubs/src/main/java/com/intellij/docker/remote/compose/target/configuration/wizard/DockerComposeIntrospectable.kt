// Stand-in for the Docker plug-in (host, not rebuilt): asks a Compose service about itself (needs the engine: reports that none answers).
package com.intellij.docker.remote.compose.target.configuration.wizard

import com.intellij.docker.remote.compose.target.DockerComposeTargetEnvironmentConfiguration
import com.intellij.docker.remoteRunRuntime.RemoteDockerRuntime
import com.intellij.openapi.project.Project
import java.util.concurrent.CompletableFuture

class DockerComposeIntrospectable(private val runtime: RemoteDockerRuntime, private val configuration: DockerComposeTargetEnvironmentConfiguration,
                                  private val serviceOverride: String?, private val project: Project?) {
  fun promiseEnvironmentVariable(name: String): CompletableFuture<String?> = CompletableFuture.supplyAsync {
    runtime.checkEngine()
    null
  }
}

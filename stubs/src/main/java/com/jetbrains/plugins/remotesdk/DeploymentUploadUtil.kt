// Stand-in for the remote SDK plug-in (host, not rebuilt): a server's path mappings, automatic upload and the upload of mapped folders (tar over ssh).
@file:JvmName("DeploymentUploadUtil")
package com.jetbrains.plugins.remotesdk

import com.intellij.openapi.project.Project
import com.intellij.ssh.connectionBuilder
import com.jetbrains.plugins.webDeployment.config.DeploymentPathMapping
import com.jetbrains.plugins.webDeployment.config.PublishConfig
import com.jetbrains.plugins.webDeployment.config.WebServerConfig
import java.io.File

/** Keeps the mappings on the server and makes it the project's default; with [upload], turns automatic upload on and uploads (at once). */
fun savePathMappingsAndScheduleUpload(project: Project?, server: WebServerConfig, mappings: List<DeploymentPathMapping>, upload: Boolean) {
  server.deploymentPathMappings = mappings
  val config = PublishConfig.getInstance(project)
  config.defaultServerOrGroupId = server.id
  if (upload) {
    enableAutoUploadChanges(project, server, config)
    uploadPublishConfigToServer(project, server, config) // at once: the stand-in has no background upload queue
  }
}

fun enableAutoUploadChanges(project: Project?, server: WebServerConfig, config: PublishConfig) {
  config.defaultServerOrGroupId = server.id
  config.isAutoUpload = true
}

fun disableAutoUploadChanges(project: Project?, config: PublishConfig) {
  config.isAutoUpload = false
}

/** Copies each mapped local folder into its deploy path on the server's SSH host. */
fun uploadPublishConfigToServer(project: Project?, server: WebServerConfig, config: PublishConfig) {
  val sshConfig = server.fileTransferConfig.sshConfig ?: return
  sshConfig.copyToCredentials().connectionBuilder(project).connect().use { session ->
    for (mapping in server.deploymentPathMappings) {
      val local = File(mapping.localPath ?: continue)
      val target = com.intellij.ssh.ProcessBuilder.quote(mapping.deployPath ?: continue)
      if (!local.isDirectory) continue
      val remote = session.execProcess("mkdir -p $target && tar -C $target -xf -")
      val tar = ProcessBuilder("tar", "-C", local.path, "-cf", "-", ".").start()
      remote.outputStream.use { tar.inputStream.transferTo(it) }
      tar.waitFor(); remote.waitFor()
    }
  }
}

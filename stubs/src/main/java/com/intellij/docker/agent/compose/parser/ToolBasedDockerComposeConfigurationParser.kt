// Stand-in for the Docker plug-in (host, not rebuilt): resolves Compose files with the docker CLI (docker compose config, JSON output) and reads the services.
package com.intellij.docker.agent.compose.parser

import com.fasterxml.jackson.databind.ObjectMapper
import com.intellij.docker.agent.compose.beans.DockerComposeConfiguration
import com.intellij.docker.agent.compose.beans.DockerComposeService
import com.intellij.docker.agent.compose.beans.ServiceVolume
import com.intellij.docker.agent.compose.beans.v2.DockerComposeConfigurationV2
import com.intellij.execution.configurations.GeneralCommandLine
import java.io.IOException

class ToolBasedDockerComposeConfigurationParser(private val cli: GeneralCommandLine) {
  /** The command line that resolves the files. */
  fun commandLine(files: List<String>, environmentFiles: List<String>): GeneralCommandLine {
    val cmd = GeneralCommandLine(cli.exePath).withParameters(cli.parametersList.list).withParameters("compose")
    files.forEach { cmd.addParameters("-f", it) }
    environmentFiles.forEach { cmd.addParameters("--env-file", it) }
    return cmd.withParameters("config", "--format", "json")
  }

  fun parse(files: List<String>, environmentFiles: List<String>): DockerComposeConfiguration {
    val process = try { commandLine(files, environmentFiles).createProcess() } catch (e: Exception) { throw IOException("Cannot run the docker CLI: ${e.message}", e) }
    val out = process.inputStream.readAllBytes().toString(Charsets.UTF_8)
    val err = process.errorStream.readAllBytes().toString(Charsets.UTF_8)
    if (process.waitFor() != 0) throw IOException("docker compose config failed: $err")
    return read(out)
  }

  companion object {
    /** Services of the JSON form of a resolved Compose configuration. */
    fun read(json: String): DockerComposeConfiguration {
      val services = LinkedHashMap<String, DockerComposeService>()
      ObjectMapper().readTree(json).path("services").fields().forEach { (name, node) ->
        val volumes = node.path("volumes").map { ServiceVolume(it.path("source").textValue(), it.path("target").textValue(), it.path("read_only").asBoolean(false)) }
        services[name] = DockerComposeService(name, node.path("image").textValue(), volumes)
      }
      return DockerComposeConfigurationV2(services)
    }
  }
}

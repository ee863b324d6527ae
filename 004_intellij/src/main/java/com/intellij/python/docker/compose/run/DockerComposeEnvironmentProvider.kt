/*
 * Reads the PYTHONPATH that a Docker Compose service defines and adds it to the environment of a
 * Python run, so a script started in that container keeps the same module search path. Only
 * Compose helpers-aware requests are handled; any other request leaves the execution untouched.
 * The value comes from an introspection object built from the request's Docker runtime and
 * configuration, and the call blocks until that lookup finishes.
 */
package com.intellij.python.docker.compose.run

import com.intellij.docker.remote.compose.target.configuration.wizard.DockerComposeIntrospectable
import com.intellij.execution.target.value.TargetEnvironmentFunctions
import com.intellij.openapi.project.Project
import com.intellij.python.docker.compose.target.HelpersAwareDockerComposeTargetEnvironmentRequest
import com.jetbrains.python.run.PythonExecution
import com.jetbrains.python.run.PythonRunParams
import com.jetbrains.python.run.PythonScripts
import com.jetbrains.python.run.target.HelpersAwareTargetEnvironmentRequest
import com.jetbrains.python.run.target.PythonCommandLineTargetEnvironmentProvider

class DockerComposeEnvironmentProvider : PythonCommandLineTargetEnvironmentProvider {

  override fun extendTargetEnvironment(project: Project,
                                       helpersAwareTargetRequest: HelpersAwareTargetEnvironmentRequest,
                                       pythonExecution: PythonExecution,
                                       runParams: PythonRunParams) {
    if (helpersAwareTargetRequest is HelpersAwareDockerComposeTargetEnvironmentRequest) {
      val introspectable = DockerComposeIntrospectable(
        helpersAwareTargetRequest.targetEnvironmentRequest.dockerRuntime,
        helpersAwareTargetRequest.targetEnvironmentRequest.configuration,
        null,
        project
      )
      val pythonPath = try {
        // get() waits for the promise to finish. Any exception from the lookup ends the method at
        // the next step, so the run starts without the extra variable instead of failing.
        introspectable.promiseEnvironmentVariable("PYTHONPATH").get()
      } catch (e: Exception) {
        return
      }
      // Null, empty or whitespace-only values add nothing; for example, a value of "  " is
      // skipped.
      if (!pythonPath.isNullOrBlank()) {
        val envs = mapOf("PYTHONPATH" to TargetEnvironmentFunctions.constant(pythonPath))
        // The variable is wrapped as a constant target value and passed with the request's target
        // platform.
        PythonScripts.extendEnvs(pythonExecution, envs, helpersAwareTargetRequest.targetEnvironmentRequest.targetPlatform)
      }
    }
  }
}

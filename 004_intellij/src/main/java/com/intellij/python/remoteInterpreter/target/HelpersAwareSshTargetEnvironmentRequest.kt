/*
 * Supplies Python helper mappings for an SSH target. If the SDK properties have no helpers
 * directory yet, it creates one on the remote host and uploads all helpers there. It then returns
 * that directory as the single helpers root. The helpers path is shared, mutable state on the SDK
 * properties, so later calls see the directory created by an earlier call.
 */
package com.intellij.python.remoteInterpreter.target

import com.intellij.execution.target.TargetEnvironmentRequest
import com.intellij.execution.target.value.constant
import com.intellij.python.remoteInterpreter.PyHelpersUpload
import com.intellij.python.remoteInterpreter.PythonRemoteInterpreterBundle
import com.intellij.remote.RemoteCredentials
import com.intellij.remote.RemoteSdkProperties
import com.jetbrains.plugins.remotesdk.RemoteSdkUtil
import com.jetbrains.python.run.target.HelpersAwareTargetEnvironmentRequest
import com.jetbrains.python.run.target.PythonHelpersMappings
import com.jetbrains.python.run.target.singleDirectoryPythonHelpersMappings

class HelpersAwareSshTargetEnvironmentRequest(
  override val targetEnvironmentRequest: TargetEnvironmentRequest,
  private val remoteCredentials: RemoteCredentials,
  private val remoteSdkProperties: RemoteSdkProperties,
) : HelpersAwareTargetEnvironmentRequest {

  override fun preparePyCharmHelpers(): PythonHelpersMappings {
    // A directory is created only when no helpers path is recorded. The result is written back to
    // the shared properties, so the next call skips this step.
    if (remoteSdkProperties.helpersPath == null) {
      remoteSdkProperties.helpersPath = RemoteSdkUtil.testConnectionAndCreateHelpersPath(
        /* target = */ null,
        remoteCredentials,
        PythonRemoteInterpreterBundle.message("python.add.sdk.ssh.creation.creating.helpers.directory"),
        remoteSdkProperties.helpersPath, remoteSdkProperties.defaultHelpersName
      )
    }
    // get() blocks until the helper upload finishes, so the mapping returned below names a
    // directory that already holds the helpers.
    PyHelpersUpload.uploadAllHelpers(null, null, remoteCredentials, remoteSdkProperties, false).get()

    // Wraps the helpers path, now set, as a constant target value and reports it as the one
    // helpers directory.
    return singleDirectoryPythonHelpersMappings(
      constant(remoteSdkProperties.helpersPath)
    )
  }
}

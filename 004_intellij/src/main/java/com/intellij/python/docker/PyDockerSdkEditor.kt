/*
 * Connects Docker-based Python SDKs to the remote interpreter editor. It claims only SDK data
 * whose connection type is the Docker credentials type, provides no edit dialog, and supplies a
 * manual file chooser for remote files.
 */
package com.intellij.python.docker

import com.intellij.docker.remote.DockerCredentialsType
import com.intellij.openapi.project.Project
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.python.remoteInterpreter.PyEditRemoteInterpreterDialog
import com.intellij.python.remoteInterpreter.PyManualFileChooser
import com.intellij.python.remoteInterpreter.PyRemoteSdkEditor
import com.jetbrains.python.remote.PyRemoteFilesChooser
import com.jetbrains.python.remote.PyRemoteSdkAdditionalData

class PyDockerSdkEditor : PyRemoteSdkEditor {
  override fun supports(data: PyRemoteSdkAdditionalData): Boolean =
    data.remoteConnectionType == DockerCredentialsType.getInstance()

  override fun createSdkEditorDialog(project: Project, existingSdks: Collection<Sdk>): PyEditRemoteInterpreterDialog? = null

  override fun createRemoteFileChooser(): PyRemoteFilesChooser = PyManualFileChooser()
}

/*
 * Tells the remote SDK editor how to handle Docker Compose interpreters: it supports only SDK data
 * whose connection type equals the Docker Compose credentials type, it offers no edit dialog, and
 * it picks remote files with a manual chooser.
 */
package com.intellij.python.docker.compose

import com.intellij.docker.remote.DockerComposeCredentialsType
import com.intellij.openapi.project.Project
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.python.remoteInterpreter.PyEditRemoteInterpreterDialog
import com.intellij.python.remoteInterpreter.PyManualFileChooser
import com.intellij.python.remoteInterpreter.PyRemoteSdkEditor
import com.jetbrains.python.remote.PyRemoteFilesChooser
import com.jetbrains.python.remote.PyRemoteSdkAdditionalData

class PyDockerComposeSdkEditor: PyRemoteSdkEditor {
  override fun supports(data: PyRemoteSdkAdditionalData): Boolean {
    return data.remoteConnectionType == DockerComposeCredentialsType.getInstance()
  }

  override fun createSdkEditorDialog(project: Project, existingSdks: MutableCollection<Sdk>): PyEditRemoteInterpreterDialog? {
    // A null result means no edit dialog is built for these SDKs, whatever project or SDK list is
    // passed.
    return null
  }

  override fun createRemoteFileChooser(): PyRemoteFilesChooser {
    return PyManualFileChooser()
  }
}

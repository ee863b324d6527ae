/*
 * Creates a remote Python SDK through the remote interpreter factory and initializes it before
 * handing it back.
 */
package com.intellij.python.remoteInterpreter.add

import com.intellij.openapi.project.Project
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.python.remoteInterpreter.PyRemoteInterpreterFactory
import com.intellij.remote.RemoteSdkFactoryImpl
import com.jetbrains.python.remote.PyRemoteSdkAdditionalData

@Deprecated("Use targets API instead")
internal fun createAndInitRemoteSdk(
  project: Project? = null,
  data: PyRemoteSdkAdditionalData,
  existingSdks: Collection<Sdk>,
  suggestedName: String? = null
): Sdk {
  val remoteSdkFactory = PyRemoteInterpreterFactory.getInstance()
  // The factory is cast to RemoteSdkFactoryImpl to reach createRemoteSdk, so a factory of any
  // other class fails here with ClassCastException.
  val remoteSdk = (remoteSdkFactory as RemoteSdkFactoryImpl<PyRemoteSdkAdditionalData>)
    .createRemoteSdk(project, data, suggestedName, existingSdks)
  // initSdk runs only after the SDK exists, so callers always receive an initialized SDK.
  remoteSdkFactory.initSdk(remoteSdk, project, null)
  return remoteSdk
}

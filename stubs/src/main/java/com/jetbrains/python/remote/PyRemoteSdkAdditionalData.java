// Stand-in for the Python plug-in (host, not rebuilt): a remote (SSH) interpreter's data.
package com.jetbrains.python.remote;

import com.intellij.openapi.projectRoots.SdkAdditionalData;
import com.intellij.remote.RemoteCredentials;
import com.jetbrains.python.sdk.PyRemoteSdkAdditionalDataMarker;

public interface PyRemoteSdkAdditionalData extends SdkAdditionalData, PyRemoteSdkAdditionalDataMarker, PyRemoteSdkAdditionalDataBase {
  RemoteCredentials getRemoteCredentials(com.intellij.openapi.project.Project project, boolean allowSynchronousInteraction) throws InterruptedException, com.intellij.execution.ExecutionException;

  /** A copy of this data. */
  PyRemoteSdkAdditionalData copy();

  /** What tells this interpreter's connection apart from others. */
  default Object getRemoteSdkDataKey() { return connectionCredentials().getId(); }
}

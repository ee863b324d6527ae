// Stand-in for the Python plug-in (host, not rebuilt): a remote (SSH) interpreter's data.
package com.jetbrains.python.remote;

import com.intellij.openapi.projectRoots.SdkAdditionalData;
import com.intellij.remote.RemoteConnectionCredentialsWrapper;
import com.intellij.remote.RemoteCredentials;
import com.intellij.remote.RemoteSdkPropertiesHolder;
import com.intellij.remote.WebDeploymentCredentialsHolder;
import com.jetbrains.python.sdk.PyRemoteSdkAdditionalDataMarker;

/** Interpreter and helpers paths, sudo flag and mappings of a remote interpreter, with the credentials of its connection. */
public class PyRemoteSdkAdditionalData extends RemoteSdkPropertiesHolder implements SdkAdditionalData, PyRemoteSdkAdditionalDataMarker, PyRemoteSdkAdditionalDataBase {
  private final RemoteConnectionCredentialsWrapper myWrapper = new RemoteConnectionCredentialsWrapper();

  public PyRemoteSdkAdditionalData(String interpreterPath) { this(interpreterPath, false); }

  public PyRemoteSdkAdditionalData(String interpreterPath, boolean runAsRootViaSudo) {
    super(".pycharm_helpers");
    setInterpreterPath(interpreterPath);
    setRunAsRootViaSudo(runAsRootViaSudo);
  }

  @Override public RemoteConnectionCredentialsWrapper connectionCredentials() { return myWrapper; }

  @Override public String getSdkId() { return super.getSdkId() != null ? super.getSdkId() : myWrapper.getId() + getInterpreterPath(); }

  /** The SSH credentials of the connection: kept in it, or those of the deployment server it names. */
  public RemoteCredentials getRemoteCredentials(com.intellij.openapi.project.Project project, boolean allowSynchronousInteraction) throws InterruptedException, com.intellij.execution.ExecutionException {
    Object c = myWrapper.getCredentials();
    if (c instanceof WebDeploymentCredentialsHolder h) {
      if (h.getSshCredentials() != null) return h.getSshCredentials();
      var server = com.jetbrains.plugins.webDeployment.config.GroupedServersConfigManager.getInstance(project).findServer(h.getWebServerConfigId());
      if (server == null && project != null) server = com.jetbrains.plugins.webDeployment.config.GroupedServersConfigManager.getInstance(null).findServer(h.getWebServerConfigId());
      if (server != null && server.getFileTransferConfig().getSshConfig() != null) return server.getFileTransferConfig().getSshConfig().copyToCredentials();
      throw new com.intellij.execution.ExecutionException("Deployment server not found: " + h.getWebServerConfigName());
    }
    if (c instanceof RemoteCredentials r) return r;
    throw new com.intellij.execution.ExecutionException("No credentials of a remote host in " + myWrapper.getRemoteConnectionType());
  }

  /** A copy of this data. */
  public PyRemoteSdkAdditionalData copy() {
    PyRemoteSdkAdditionalData copy = new PyRemoteSdkAdditionalData(getInterpreterPath(), isRunAsRootViaSudo());
    copy.setHelpersPath(getHelpersPath());
    copy.setPathMappings(getPathMappings());
    copy.setHelpersVersionChecked(isHelpersVersionChecked());
    copy.setSdkId(super.getSdkId());
    myWrapper.copyTo(copy.myWrapper);
    return copy;
  }

  /** What tells this interpreter's connection apart from others. */
  public Object getRemoteSdkDataKey() { return connectionCredentials().getId(); }

  public boolean connectionEquals(PyRemoteSdkAdditionalData other) {
    return myWrapper.getRemoteConnectionType() == other.myWrapper.getRemoteConnectionType()
           && java.util.Objects.equals(myWrapper.getCredentials(), other.myWrapper.getCredentials());
  }
}

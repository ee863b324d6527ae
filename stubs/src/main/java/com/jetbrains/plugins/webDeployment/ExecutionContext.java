// Stand-in for the deployment plug-in (host, not rebuilt): what a running transfer knows (its progress, its connection).
package com.jetbrains.plugins.webDeployment;

public class ExecutionContext {
  private final com.intellij.openapi.progress.ProgressIndicator myIndicator;
  private final com.jetbrains.plugins.webDeployment.connections.RemoteConnection myConnection;
  private boolean myServerSideModification = true;
  public ExecutionContext(com.intellij.openapi.progress.ProgressIndicator indicator, com.jetbrains.plugins.webDeployment.connections.RemoteConnection connection) {
    myIndicator = indicator != null ? indicator : new com.intellij.openapi.progress.EmptyProgressIndicator(); myConnection = connection;
  }
  public com.intellij.openapi.progress.ProgressIndicator getProgressIndicator() { return myIndicator; }
  public com.jetbrains.plugins.webDeployment.connections.RemoteConnection getConnection() { return myConnection; }
  public boolean isServerSideModification() { return myServerSideModification; }
  public void setServerSideModification(boolean b) { myServerSideModification = b; }
}

// Stand-in for the remote SDK plug-in (host, not rebuilt): a transfer of files between this machine and a remote SDK's host.
package com.jetbrains.plugins.remotesdk;

public abstract class RemoteTransfer {
  private final com.intellij.openapi.project.Project myProject;
  private final HelpersTransferConfig myConfig;
  protected RemoteTransfer(com.intellij.openapi.project.Project project, java.awt.Component ownerComponent, HelpersTransferConfig config) { myProject = project; myConfig = config; }
  public com.intellij.openapi.project.Project getProject() { return myProject; }
  public HelpersTransferConfig getHelpersTransferConfig() { return myConfig; }

  protected com.jetbrains.plugins.webDeployment.connections.RemoteConnection openConnection(String title, com.jetbrains.plugins.webDeployment.config.Deployable deployable,
                                                                                           com.intellij.openapi.progress.ProgressIndicator indicator) throws org.apache.commons.vfs2.FileSystemException {
    return com.jetbrains.plugins.webDeployment.connections.RemoteConnectionManager.getInstance().openConnection(
      com.intellij.ssh.interaction.ConnectionOwnerFactory.createConnectionOwnerWithDialogMessages(myProject), title, deployable,
      com.jetbrains.plugins.webDeployment.config.FileTransferConfig.Origin.Default, indicator, null);
  }

  protected RemoteSdkExecutionContext getRemoteSdkExecutionContext(com.intellij.openapi.progress.ProgressIndicator indicator,
                                                                   com.jetbrains.plugins.webDeployment.connections.RemoteConnection connection,
                                                                   com.jetbrains.plugins.webDeployment.config.Deployable deployable) {
    return new RemoteSdkExecutionContext(indicator, connection, deployable);
  }

  /** Runs the operations in order; stops at the first failure (logged). */
  protected void executeOperationsBatch(com.intellij.openapi.progress.ProgressIndicator indicator, RemoteSdkExecutionContext ec,
                                        java.util.List<com.jetbrains.plugins.webDeployment.TransferOperation> operations) {
    for (var op : operations) {
      ec.getProgressIndicator().checkCanceled();
      ec.getProgressIndicator().setText(op.getProgressText(ec));
      try { op.execute(ec); }
      catch (org.apache.commons.vfs2.FileSystemException e) { com.intellij.openapi.diagnostic.Logger.getInstance(RemoteTransfer.class).warn(e); return; }
    }
  }

  public static class RemoteSdkExecutionContext extends com.jetbrains.plugins.webDeployment.ExecutionContext {
    private final com.jetbrains.plugins.webDeployment.config.Deployable myDeployable;
    public RemoteSdkExecutionContext(com.intellij.openapi.progress.ProgressIndicator indicator, com.jetbrains.plugins.webDeployment.connections.RemoteConnection connection,
                                     com.jetbrains.plugins.webDeployment.config.Deployable deployable) { super(indicator, connection); myDeployable = deployable; }
    public com.jetbrains.plugins.webDeployment.config.Deployable getDeployable() { return myDeployable; }
  }
}

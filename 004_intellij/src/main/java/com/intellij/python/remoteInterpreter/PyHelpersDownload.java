/*
 * Copies files from a remote host to local disk over a connection built from remote credentials
 * and SDK properties. Each static entry point builds a one-off instance whose transfer config
 * comes from RemoteSdkUtil.createHelpersTransferConfig, then calls a private worker of the same
 * name. downloadFromRemote queues a background task that turns every path mapping into a copy
 * operation and runs them as one batch. transferSources runs on the caller's thread, copying only
 * the source items that say they should be copied, one at a time with cancellation checks. Both
 * workers open their connection through a fresh CredentialsDeployable filled from the shared
 * helpers transfer config.
 */
package com.intellij.python.remoteInterpreter;

import com.intellij.diagnostic.PerformanceWatcher;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.progress.ProgressManager;
import com.intellij.openapi.progress.Task;
import com.intellij.openapi.project.Project;
import com.intellij.remote.RemoteCredentials;
import com.intellij.remote.RemoteSdkProperties;
import com.intellij.util.PathMappingSettings;
import com.jetbrains.plugins.remotesdk.CredentialsDeployable;
import com.jetbrains.plugins.remotesdk.RemoteSdkUtil;
import com.jetbrains.plugins.remotesdk.RemoteTransfer;
import com.jetbrains.plugins.webDeployment.DeploymentPathUtils;
import com.jetbrains.plugins.webDeployment.PublishUtils;
import com.jetbrains.plugins.webDeployment.TransferOperation;
import com.jetbrains.plugins.webDeployment.connections.RemoteConnection;
import com.jetbrains.python.remote.PyRemoteSourceItem;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemException;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PyHelpersDownload extends RemoteTransfer {
  private static final Logger LOG = Logger.getInstance(PyHelpersDownload.class);

  /**
   * Private, so instances exist only for the duration of one static call below.
   */
  private PyHelpersDownload(@Nullable final Project project,
                                @Nullable final Component ownerComponent,
                                final RemoteCredentials credentials,
                                final RemoteSdkProperties sdkProperties) {
    super(project, ownerComponent, RemoteSdkUtil.createHelpersTransferConfig(credentials, sdkProperties));
  }

  private void downloadFromRemote(List<PathMappingSettings.PathMapping> mappings) {
    final String myTitle = PythonRemoteInterpreterBundle.message("python.copying.remote.files");
    // The third argument marks the background task as not cancellable, so the batch runs to
    // completion or failure.
    new Task.Backgroundable(getProject(), myTitle, false) {
      @Override
      public void run(@NotNull ProgressIndicator indicator) {
        indicator.setFraction(0.0);
        final PerformanceWatcher.Snapshot snapshot = PerformanceWatcher.takeSnapshot();

        final CredentialsDeployable deployable = new CredentialsDeployable();
        // The deployable must be filled from the helpers config before openConnection uses it for
        // host and credentials.
        getHelpersTransferConfig().createFileTransferConfig(deployable);
        deployable.setId("CopyFromRemote" + deployable);
        try {
          final RemoteConnection connection = openConnection(getTitle(), deployable, indicator);
          final RemoteSdkExecutionContext ec = getRemoteSdkExecutionContext(indicator, connection, deployable);
          ec.setServerSideModification(false);
          final List<TransferOperation> operations = new ArrayList<>();
          // Each mapping becomes one copy from its remote root to its local root; an empty list
          // still opens a connection and runs an empty batch.
          for (PathMappingSettings.PathMapping pathMapping : mappings) {
            final FileObject source = connection.resolveFile(pathMapping.getRemoteRoot());
            final FileObject target = DeploymentPathUtils.getLocalFile(pathMapping.getLocalRoot());

            operations.add(new TransferOperation.Copy(source, target));
          }
          executeOperationsBatch(indicator, ec, operations);
        }
        catch (FileSystemException e) {
          LOG.warn(e);
          PublishUtils.showLoginDialogAfterAuthFail(e, deployable);
        }
        // Reached after success or a caught failure alike, so the helpers version counts as
        // checked even when nothing was copied.
        getHelpersTransferConfig().setHelpersVersionChecked(true);
        snapshot.logResponsivenessSinceCreation("Downloading remote files");
      }
    }
      .queue();
  }

  /**
   * Download skeleton for remote sources
   *
   * @throws FileSystemException if failed
   */
  private void transferSources(final Collection<PyRemoteSourceItem> sourceItems, String localFolder) throws FileSystemException {
    // Uses the indicator of whatever progress the caller is already running under, since no task
    // is started here.
    final ProgressIndicator indicator = ProgressManager.getInstance().getProgressIndicator();
    final CredentialsDeployable deployable;
    deployable = new CredentialsDeployable();
    deployable.setId("DownloadSkeletons" + deployable);
    //Download skeletons
    getHelpersTransferConfig().createFileTransferConfig(deployable);

    final RemoteConnection connection = openConnection(
      PythonRemoteInterpreterBundle.message("python.helpers.downloading.remote.skeletons.and.libraries"), deployable, indicator);

    // All sources are resolved before any copy starts, so a resolve failure throws
    // FileSystemException with nothing written locally.
    final ArrayList<TransferOperation> transfers = new ArrayList<>();
    for (final PyRemoteSourceItem item : sourceItems) {
      // Items that decline copying for this folder are skipped; if none remain, the loop below
      // does nothing.
      if (item.shouldCopy(localFolder)) {
        FileObject source = connection.resolveFile(item.getPath());
        FileObject target = DeploymentPathUtils.getLocalFile(item.getLocalFile(localFolder).getPath());
        transfers.add(new TransferOperation.Copy(source, target));
      }
    }

    final RemoteSdkExecutionContext ec = getRemoteSdkExecutionContext(indicator, connection, deployable);
    ec.setServerSideModification(false);
    // Copies run in order; checkCanceled aborts between files, leaving the files copied so far in
    // place.
    for (TransferOperation transfer : transfers) {
      ec.getProgressIndicator().checkCanceled();
      ec.getProgressIndicator().setText(transfer.getProgressText(ec));
      transfer.execute(ec);
    }
  }

  /**
   * Downloads the remote roots of the given mappings to their local roots in a background task
   *
   * @param project        -- project
   * @param ownerComponent -- for modality
   * @param credentials    -- info to connect to server
   * @param sdkProperties  -- info about sdk
   * @param mappings     -- what to download and where to place
   */
  public static void downloadFromRemote(@Nullable final Project project,
                                        @Nullable final Component ownerComponent,
                                        @NotNull final RemoteCredentials credentials,
                                        @NotNull final RemoteSdkProperties sdkProperties,
                                        @NotNull List<PathMappingSettings.PathMapping> mappings) {
    // Returns as soon as the task is queued; the download finishes later in the background.
    new PyHelpersDownload(project, ownerComponent, credentials, sdkProperties).downloadFromRemote(mappings);
  }

  public static void transferSources(@Nullable final Project project,
                                     @Nullable final Component ownerComponent,
                                     @NotNull final RemoteCredentials credentials,
                                     @NotNull final RemoteSdkProperties sdkProperties,
                                     @NotNull final Collection<PyRemoteSourceItem> sources,
                                     final String folder) throws FileSystemException {
    // Runs synchronously and propagates FileSystemException from connecting, resolving or copying
    // to the caller.
    new PyHelpersDownload(project, ownerComponent, credentials, sdkProperties).transferSources(sources, folder);
  }
}

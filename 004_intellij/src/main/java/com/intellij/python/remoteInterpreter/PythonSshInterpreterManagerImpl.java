/*
 * Bridges the Python remote-interpreter interface to SSH and deployment services. It builds a
 * remote path browser for an SDK whose synchronizer is deployment-based, and obtains credentials
 * through a new producer object on each call, either returning them or handing them to a consumer.
 * It also delegates copying remote files to the helpers download routine. No state is kept between
 * calls.
 */
package com.intellij.python.remoteInterpreter;

import com.intellij.execution.ExecutionException;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.util.Pair;
import com.intellij.remote.RemoteConnectionCredentialsWrapper;
import com.intellij.remote.RemoteCredentials;
import com.intellij.remote.RemoteSdkProperties;
import com.intellij.util.PathMappingSettings;
import com.jetbrains.plugins.remotesdk.RemoteCredentialsProducer;
import com.jetbrains.plugins.webDeployment.config.Deployable;
import com.jetbrains.plugins.webDeployment.config.FileTransferConfig;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;
import com.jetbrains.plugins.webDeployment.ui.ServerBrowserForm;
import com.jetbrains.python.PythonPluginDisposable;
import com.jetbrains.python.psi.PyUtil;
import com.jetbrains.python.remote.PyProjectSynchronizerProvider;
import com.jetbrains.python.remote.PythonSshInterpreterManager;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PythonSshInterpreterManagerImpl implements PythonSshInterpreterManager {
  @Override
  public @Nullable Pair<Supplier<String>, JPanel> createServerBrowserForm(@NotNull Sdk remoteSdk) throws ExecutionException,
                                                                                                        InterruptedException {
    // The synchronizer is narrowed to the deployment-based kind; a null result means this SDK has
    // no such synchronizer.
    PyDeploymentBasedProjectSynchronizer syncer =
      PyUtil.as(PyProjectSynchronizerProvider.getSynchronizer(remoteSdk), PyDeploymentBasedProjectSynchronizer.class);
    // Without a deployment-based synchronizer there is no deployable to browse, so the caller gets
    // no form at all.
    if (syncer == null) {
      return null;
    }

    Deployable deployment = syncer.createDeployable();

    ServerBrowserForm form = new ServerBrowserForm(deployment, true, FileTransferConfig.Origin.Default, null, null, true);
    // The form is registered with the plugin-wide disposable, so its release is tied to the plugin
    // rather than to the caller of this method.
    Disposer.register(PythonPluginDisposable.getInstance(), form);
    // The supplier reads the selection only when invoked, so it reports whatever the user picked
    // after the panel was shown.
    return Pair.create(() -> {
                         WebServerConfig.RemotePath path = form.getSelection();
                         // With no selection the supplier yields an empty string instead of null.
                         return path == null ? "" : path.path;
                       },
                       form.getContentPane());
  }

  @Override
  public @NotNull RemoteCredentials getRemoteCredentials(@NotNull RemoteConnectionCredentialsWrapper wrapper,
                                                         @Nullable Project project,
                                                         boolean allowSynchronousInteraction) throws InterruptedException, ExecutionException {
    // A fresh producer wraps the given wrapper on every call; this blocking variant returns the
    // credentials directly.
    return new RemoteCredentialsProducer(wrapper).getRemoteCredentials(project, allowSynchronousInteraction);
  }

  @Override
  public void produceRemoteCredentials(@NotNull RemoteConnectionCredentialsWrapper wrapper,
                                       @Nullable Project project,
                                       boolean allowSynchronousInteraction,
                                       @NotNull Consumer<RemoteCredentials> consumer) {
    // Same producer as the blocking variant, but the credentials are passed to the consumer
    // instead of being returned.
    new RemoteCredentialsProducer(wrapper).produceRemoteCredentials(project, allowSynchronousInteraction, consumer);
  }

  @Override
  public void copyFromRemote(@NotNull Project project,
                             @NotNull RemoteCredentials credentials,
                             @NotNull RemoteSdkProperties sdkProperties,
                             @NotNull List<PathMappingSettings.PathMapping> mappings) {
    // The null second argument is passed through unchanged; this method adds nothing beyond the
    // call.
    PyHelpersDownload.downloadFromRemote(project, null, credentials, sdkProperties, mappings);
  }
}

/*
 * Synchronizes a project with a remote host for an SDK through a web-deployment server
 * configuration identified by a server id and name. Local-to-remote sync uploads to the default
 * server, while the other direction opens a remote connection on the UI thread and downloads
 * either the named files or the whole project base directory. The availability check either
 * returns at once or, when it may create things, makes a remote folder or a path mapping and hands
 * the result to the subclass's deployment configuration. Path mappings are read from the Python
 * path mappings stored under the server id.
 */
package com.intellij.python.remoteInterpreter;

import com.intellij.execution.ExecutionException;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.ui.DialogBuilder;
import com.intellij.openapi.util.NlsContexts.DialogMessage;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.python.remoteInterpreter.PySshProjectSynchronizerHelpers.MyServerRootAndFolder;
import com.intellij.util.PathMappingSettings.PathMapping;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.plugins.webDeployment.config.Deployable;
import com.jetbrains.plugins.webDeployment.config.FileTransferConfig.Origin;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;
import com.jetbrains.plugins.webDeployment.connections.RemoteConnection;
import com.jetbrains.plugins.webDeployment.connections.RemoteConnectionManager;
import com.jetbrains.python.Result;
import com.jetbrains.python.remote.PySyncCheckCreateIfPossible;
import com.jetbrains.python.remote.PySyncCheckOnly;
import com.jetbrains.python.remote.PySyncCheckStrategy;
import com.jetbrains.python.remote.PySyncDirection;

import java.util.List;
import java.util.function.Consumer;

import javax.swing.JLabel;

import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemException;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import static com.intellij.python.remoteInterpreter.PyDeploymentUtil.configurePythonPathMapping;
import static com.intellij.python.remoteInterpreter.PyDeploymentUtil.createDeployableUsingCredentials;
import static com.intellij.python.remoteInterpreter.PyDeploymentUtil.createMapping;
import static com.intellij.python.remoteInterpreter.PyDeploymentUtil.downloadProjectFiles;
import static com.intellij.python.remoteInterpreter.PyDeploymentUtil.getPythonPathMappingsForServer;
import static com.intellij.python.remoteInterpreter.PyDeploymentUtil.isDeploymentExist;
import static com.intellij.python.remoteInterpreter.PyDeploymentUtil.resolveRemoteFiles;
import static com.intellij.python.remoteInterpreter.PyDeploymentUtil.uploadProjectFilesToDefaultServer;
import static com.intellij.python.remoteInterpreter.PySshProjectSynchronizerHelpers.createRemoteFolder;
import static com.intellij.python.remoteInterpreter.PythonRemoteInterpreterBundle.message;
import static com.intellij.ssh.interaction.ConnectionOwnerFactory.createConnectionOwnerWithDialogMessages;

/**
 * Subclasses supply only configureDeployment; the server id and name passed to the constructors
 * tie every lookup and deployable created here to one server configuration.
 */
abstract class PyDeploymentBasedProjectSynchronizer extends PyServerBasedRemoteProjectSynchronizer {

  private static final Logger LOG = Logger.getInstance(PyDeploymentBasedProjectSynchronizer.class);

  /**
   * Key for both the stored Python path mappings and the deployable built from the credentials, so
   * it must stay the same for the synchronizer's lifetime.
   */
  @NotNull
  protected final String myServerId;
  @NotNull
  protected final String myServerName;

  /**
   * Allocates a fresh server id and names the server after the SDK id, so each synchronizer made
   * this way refers to a new server configuration.
   */
  PyDeploymentBasedProjectSynchronizer(@NotNull Sdk sdk) {
    super(sdk);
    myServerId = WebServerConfig.getNextId();
    myServerName = myAdditionalData.getSdkId();
  }

  PyDeploymentBasedProjectSynchronizer(@NotNull Sdk sdk, @NotNull String serverId, @NotNull String serverName) {
    super(sdk);
    this.myServerId = serverId;
    this.myServerName = serverName;
  }

  /**
   * True only when some stored mapping can replace the project's base path; a null mapping list,
   * meaning none stored or an ignored error, gives false.
   */
  protected boolean isMappingExist(@NotNull Project project) {
    final String localPath = project.getBasePath();
    assert localPath != null : "Project is not default, base path can't be null";
    List<PathMapping> mappings = getPathMappingsIgnoreError(project);
    return mappings != null && ContainerUtil.exists(mappings, mapping -> mapping.canReplaceLocal(localPath));
  }

  @Override
  public final String getDefaultRemotePath() {
    // Math.round over [0, 1000) yields 0 to 1000 inclusive; for example 0.4567 gives 456.7,
    // rounded to 457, so "/tmp/pycharm_project_457"; different calls may return the same path.
    return "/tmp/pycharm_project_" + Math.round(Math.random() * 1000);
  }

  public @Nullable Result<List<PathMapping>, String> getAutoMappings() {
    // Always null, so no automatic mappings are offered by this class.
    return null;
  }

  @NotNull
  protected Deployable createDeployable() throws ExecutionException, InterruptedException {
    Deployable result = createDeployableUsingCredentials(getCredentials(), myServerId, myServerName);
    return result;
  }


  @Override
  protected final @Nullable Result<List<PathMapping>, String> getPathMappings(@NotNull Project project) {
    // Null when nothing is stored for this server id, letting callers tell "no mappings" apart
    // from an empty successful list.
    List<PathMapping> pathMappings = getPythonPathMappingsForServer(project, myServerId);
    return pathMappings != null ? new Result.Success<>(pathMappings) : null;
  }

  public void syncProject(@NotNull Module module,
                          @NotNull PySyncDirection syncDirection,
                          @Nullable Consumer<Boolean> onFinish,
                          final String @NotNull ... fileNames) {
    Project project = module.getProject();

    // ensure onFinish is non-null throughout
    final Consumer<Boolean> notNullOnFinish = onFinish == null ? ignore -> {
    } : onFinish;

    // Without a deployment there is nothing to transfer, so the callback gets false and no
    // connection is opened.
    if (!isDeploymentExist(project, myAdditionalData)) {
      notNullOnFinish.accept(false);
      return;
    }
    VirtualFile baseDir = project.getBaseDir();
    if (syncDirection == PySyncDirection.LOCAL_TO_REMOTE) {
      uploadProjectFilesToDefaultServer(project, baseDir, fileNames, notNullOnFinish);
    }
    else {
      // invokeAndWait blocks the calling thread until the download setup has run on the UI thread.
      ApplicationManager.getApplication().invokeAndWait(() -> {
        RemoteConnectionManager serversManager = RemoteConnectionManager.getInstance();
        if (serversManager == null) {
          return;
        }

        Deployable deployable = null;
        FileObject[] remoteFiles = null;
        RemoteConnection connection = null;
        // By default the whole base directory is downloaded; when file names are given and a
        // connection opened, only those resolved remote files are fetched and this is cleared.
        VirtualFile[] myFilesToUpload = new VirtualFile[]{baseDir};
        try {
          deployable = createDeployable();
          connection = serversManager.openConnection(createConnectionOwnerWithDialogMessages(project),
                                                     message("project.synchronizer.getting.list.of.created.files"),
                                                     deployable, Origin.Default, null, null);
          if (connection != null && fileNames.length > 0) {
            remoteFiles = resolveRemoteFiles(connection, fileNames);
            myFilesToUpload = null;
          }
        }
        catch (ExecutionException | InterruptedException | FileSystemException e) {
          LOG.warn("Failed to get remote fs", e);
        }

        // Reached only when building the deployable failed, so the callback reports false.
        if (deployable == null) {
          notNullOnFinish.accept(false);
          return;
        }
        downloadProjectFiles(project, notNullOnFinish, deployable, connection, remoteFiles, myFilesToUpload);
      });
    }
  }

  public @DialogMessage
  @Nullable String checkSynchronizationAvailable(@NotNull PySyncCheckStrategy syncCheckStrategy) {
    // A check-only strategy always reports synchronization as available without touching the
    // remote side.
    if (syncCheckStrategy instanceof PySyncCheckOnly) {
      return null;
    }

    // Every other strategy is treated as create-if-possible; a different subtype would fail this
    // cast.
    PySyncCheckCreateIfPossible checkStrategy = (PySyncCheckCreateIfPossible)syncCheckStrategy;

    Module module = checkStrategy.getModule();
    Project project = module.getProject();
    String remotePath = checkStrategy.getRemotePath();
    if (remotePath != null) {
      String error = createRemoteFolder(mySdk, module, remotePath);
      // An empty string from createRemoteFolder means success; null or any message is reported as
      // an unwritable path, and on success the server root is fixed at "/".
      if (error != null && error.isEmpty()) {
        PathMapping mapping = configurePythonPathMapping(project, myServerId, remotePath);
        return configureDeployment(module, new MyServerRootAndFolder("/", remotePath), mapping);
      }
      else {
        return message("project.synchronizer.path.is.not.writable", remotePath);
      }
    }
    else {
      // With no remote path given, a mapping and server folder are derived from the SDK and module
      // instead.
      Pair<PathMapping, MyServerRootAndFolder> deploymentPathAndLocalServerPath =
        createMapping(mySdk, module, myServerId, myAdditionalData);

      if (deploymentPathAndLocalServerPath == null || !isMappingExist(project)) {
        return message("project.synchronizer.text.no.path.mappings.created.for.this.project");
      }

      // If the user declines, no deployment is configured, but the existence check below still
      // runs and reports a missing deployment.
      if (isUserOkWithDeployment(project)) {
        String deploymentCreationError =
          configureDeployment(module, deploymentPathAndLocalServerPath.getSecond(), deploymentPathAndLocalServerPath.first);
        if (deploymentCreationError != null) {
          return deploymentCreationError;
        }
      }

      if (!isDeploymentExist(project, myAdditionalData)) {
        return message("project.synchronizer.text.no.deployment.created.for.this.project");
      }
    }

    return null;
  }

  /**
   * Returns a user-facing error message, or null when the deployment was configured.
   */
  protected abstract
  @DialogMessage
  @Nullable String configureDeployment(@NotNull Module module, @NotNull MyServerRootAndFolder serverRootAndFolder, @NotNull PathMapping pathMapping);

  /**
   * Shows a modal OK/Cancel dialog and returns true only when OK is chosen.
   */
  private static boolean isUserOkWithDeployment(@NotNull Project project) {
    DialogBuilder builder = new DialogBuilder(project);
    builder.getCenterPanel();
    builder.setTitle(message("add.deployment.confirmation.dialog.title"));
    builder.setCenterPanel(new JLabel(message("add.deployment.confirmation.dialog.html.content")));

    builder.addOkAction();
    builder.addCancelAction();

    return builder.showAndGet();
  }
}

/*
 * Links a remote Python interpreter's server to the IDE's web deployment settings and path
 * mappings, and moves project files through that server. Python mappings are stored per server
 * under the "python" key in the project's RemoteMappingsManager, and several methods read and
 * rewrite that same store. configurePythonPathMapping writes a single project-root mapping.
 * createMapping lets a RemoteMappingsHolder edit that mapping, then reads the result back.
 * configureDeploymentForProject registers a deployment mapping in PublishConfig and then removes
 * the same mapping from the Python store. Upload and download hand off to the deployment plugin's
 * actions and report completion through a Boolean callback that is only ever given true.
 */
package com.intellij.python.remoteInterpreter;

import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.remote.PathMappingProvider;
import com.intellij.remote.RemoteCredentials;
import com.intellij.remote.RemoteCredentialsHolder;
import com.intellij.remote.RemoteMappingsManager;
import com.intellij.util.PathMappingSettings;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.plugins.remotesdk.CredentialsDeployable;
import com.jetbrains.plugins.remotesdk.RemoteSdkUtil;
import com.jetbrains.plugins.remotesdk.ui.RemoteMappingsHolder;
import com.jetbrains.plugins.webDeployment.IgnoreOverwritingStrategy;
import com.jetbrains.plugins.webDeployment.WebDeploymentTopics;
import com.jetbrains.plugins.webDeployment.actions.DownloadAction;
import com.jetbrains.plugins.webDeployment.actions.PublishActionUtil;
import com.jetbrains.plugins.webDeployment.config.Deployable;
import com.jetbrains.plugins.webDeployment.config.DeploymentPathMapping;
import com.jetbrains.plugins.webDeployment.config.PublishConfig;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;
import com.jetbrains.plugins.webDeployment.connections.RemoteConnection;
import com.jetbrains.python.remote.PyRemoteSdkAdditionalData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemException;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class PyDeploymentUtil {
  private static final Logger LOG = Logger.getInstance(PyDeploymentUtil.class);

  private PyDeploymentUtil() {
  }

  /**
   * Returns true as soon as any mapping from any provider suitable for the SDK data can replace
   * the project file path on the local side. This checks the project file path, not the base path.
   * The assert only fires when assertions are enabled.
   */
  static boolean isDeploymentExist(@NotNull Project project, @NotNull PyRemoteSdkAdditionalData additionalData) {
    String basePath = project.getProjectFilePath();
    assert basePath != null : "Path can't be null";
    for (PathMappingProvider provider : PathMappingProvider.getSuitableMappingProviders(additionalData)) {
      PathMappingSettings settings = provider.getPathMappingSettings(project, additionalData);
      for (PathMappingSettings.PathMapping pathMapping : settings.getPathMappings()) {
        if (pathMapping.canReplaceLocal(basePath)) return true;
      }
    }
    return false;
  }

  /**
   * Null means nothing is stored for this server under the "python" key, which callers must tell
   * apart from an empty mapping list.
   */
  static @Nullable List<PathMappingSettings.PathMapping> getPythonPathMappingsForServer(@NotNull Project project,
                                                                                        @NotNull String serverId) {
    RemoteMappingsManager.Mappings mappingHolder = RemoteMappingsManager.getInstance(project).getForServer("python", serverId);
    return mappingHolder == null ? null : mappingHolder.getSettings();
  }

  @NotNull
  static Deployable createDeployableUsingCredentials(@NotNull RemoteCredentials currentCredentialsTyped, @NotNull String serverId, @NotNull String serverName) {
    // The credentials are copied into a holder before wrapping, and the deployable is marked
    // project-level under the given id and name.
    RemoteCredentialsHolder credentials = new RemoteCredentialsHolder(currentCredentialsTyped);
    CredentialsDeployable deployable = new CredentialsDeployable(credentials);
    deployable.setId(serverId);
    deployable.setName(serverName);
    deployable.setIsProjectLevel(true);
    return deployable;
  }

  @NotNull
  static WebServerConfig createWebConfig(@NotNull RemoteCredentials currentCredentialsTyped, @NotNull String serverId, @NotNull String serverName) {
    RemoteCredentialsHolder credentials = new RemoteCredentialsHolder(currentCredentialsTyped);
    WebServerConfig serverConfig = new WebServerConfig(serverId);
    serverConfig.setName(serverName);
    serverConfig.setIsProjectLevel(true);
    // The connection fields of the server config are filled in from the credentials here, after
    // id, name and project level are set.
    RemoteSdkUtil.createFromRemoteCredentials(serverConfig, credentials);
    return serverConfig;
  }

  static void configureDeploymentForProject(@NotNull Project project, @NotNull WebServerConfig serverConfig,
                                            @NotNull PathMappingSettings.PathMapping pathMappingForDeployment, @NotNull String deployPath) {
    String serverId = serverConfig.getId();
    // Without an id there is no key for the path mappings, so the method returns before it changes
    // any PublishConfig state.
    if (serverId == null) {
      LOG.debug("Unable to setup deployment for project " + project + ": web server config id is null");
      return;
    }

    DeploymentPathMapping mapping = new DeploymentPathMapping();
    mapping.setDeployPath(deployPath);
    mapping.setLocalPath(pathMappingForDeployment.getLocalRoot());

    PublishConfig publishConfig = PublishConfig.getInstance(project);
    // Replaces any earlier mappings for this server with exactly one, from the given local root to
    // deployPath.
    publishConfig.setPathMappings(serverId, List.of(mapping));
    publishConfig.setDefaultGroupOrServerName(serverConfig.getName());
    // Uploads happen on every change, including changes made outside the IDE.
    publishConfig.setAutoUploadState(PublishConfig.AutoUploadState.ALWAYS);
    publishConfig.setAutoUploadExternalChanges(true);

    // Listeners are notified only after all publish settings above are written, so they see the
    // complete configuration.
    project.getMessageBus().syncPublisher(WebDeploymentTopics.DEPLOYMENT_CONFIG).optionsChanged();

    final RemoteMappingsManager mappingsManager = RemoteMappingsManager.getInstance(project);

    // Removes only entries equal to the deployment mapping from this server's Python mappings and
    // keeps the rest. If nothing is stored for the server, nothing changes.
    final RemoteMappingsManager.Mappings existingMappings = mappingsManager.getForServer("python", serverId);
    if (existingMappings != null) {
      existingMappings.setSettings(ContainerUtil.filter(existingMappings.getSettings(), mappingToKeep -> !mappingToKeep.equals(pathMappingForDeployment)));
    }
  }

  @NotNull
  static PathMappingSettings.PathMapping configurePythonPathMapping(@NotNull Project project, @NotNull String serverId,
                                                                    @NotNull String remotePath) {
    // Overwrites any Python mappings stored for this server with a single base-path-to-remotePath
    // pair. The pair is returned so callers can reuse its local root.
    RemoteMappingsManager.Mappings mappings = new RemoteMappingsManager.Mappings();
    mappings.setServerId("python", serverId);
    String projectBasePath = project.getBasePath();
    assert projectBasePath != null : "Not default proj shall have path";
    PathMappingSettings.PathMapping pathMapping = new PathMappingSettings.PathMapping(projectBasePath, remotePath);
    mappings.setSettings(List.of(pathMapping));
    RemoteMappingsManager.getInstance(project).setForServer(mappings);
    return pathMapping;
  }

  static void uploadProjectFilesToDefaultServer(@NotNull Project project, @NotNull VirtualFile baseDir,
                                                String @NotNull [] fileNames, @NotNull Consumer<? super Boolean> callback) {
    VirtualFile[] localFiles;
    // With no names, the whole base directory is uploaded.
    if (fileNames.length == 0) {
      localFiles = new VirtualFile[]{baseDir};
    }
    else {
      // Each name is looked up as a path in baseDir's file system, not joined onto baseDir. Names
      // that resolve to nothing are silently dropped, so the array can end up shorter than
      // fileNames.
      localFiles = Arrays.stream(fileNames).map(s -> baseDir.getFileSystem().findFileByPath(s)).filter(o -> o!= null)
        .toArray(VirtualFile[]::new);
    }

    // The callback is attached only to success, so it is not called if the upload fails.
    PublishActionUtil.uploadToDefaultServer(project, localFiles).onSuccess(it -> callback.accept(true));
  }

  static void downloadProjectFiles(@NotNull Project project,
                                   @NotNull Consumer<? super Boolean> notNullCallback, @NotNull Deployable deployable,
                                   @Nullable RemoteConnection connection, FileObject @Nullable [] remoteFiles, VirtualFile @Nullable [] localFiles) {
    var overwritingStrategy = new IgnoreOverwritingStrategy() {
      @Override
      public @Nullable Boolean ignoreLocalOverwriting(@NotNull FileObject target) {
        // Local targets whose name ends in "db.sqlite3" get TRUE. Every other target gets null,
        // which leaves the decision to the download action's default.
        return target.getName().toString().endsWith("db.sqlite3") ? Boolean.TRUE : null;
      }

      @Override
      public @Nullable Boolean ignoreRemoteOverwriting(@NotNull FileObject target) {
        return null;
      }
    };
    // The completion callback always reports true.
    DownloadAction.download(project, deployable, connection, remoteFiles, localFiles, () -> notNullCallback.accept(true), overwritingStrategy);
  }

  static FileObject @NotNull [] resolveRemoteFiles(@NotNull RemoteConnection connection, String @NotNull [] fileNames) {
    List<FileObject> result = new ArrayList<>();
    for (String name : fileNames) {
      // A name that resolves to null, or throws, is skipped with a warning. The remaining results
      // keep the order of fileNames.
      try (FileObject fileObject = connection.resolveFile(name)) {
        if (fileObject != null) {
          result.add(fileObject);
        }
      }
      catch (FileSystemException e) {
        LOG.warn("Failed to get " + name, e);
      }
    }
    return result.toArray(new FileObject[0]);
  }

  @Nullable
  static Pair<PathMappingSettings.PathMapping, PySshProjectSynchronizerHelpers.MyServerRootAndFolder> createMapping(@NotNull Sdk sdk,
                                                                                                                    @NotNull Module module,
                                                                                                                    @NotNull String serverId,
                                                                                                                    @NotNull PyRemoteSdkAdditionalData additionalData) {

    Project project = module.getProject();
    PySshProjectSynchronizerHelpers.MyServerRootAndFolder rootAndFolder =
      PySshProjectSynchronizerHelpers.getInitialServerWorkDirAndBestProjectPath(sdk, module);
    // With no initial work directory or project path on the server, no mapping is created.
    if (rootAndFolder == null) {
      return null;
    }
    // Writes a fresh single mapping to the chosen remote folder and keeps its local root, the
    // project base path, for the match at the end.
    String projectBasePath = configurePythonPathMapping(project, serverId, rootAndFolder.getFullPath()).getLocalRoot();

    // The holder's UI hooks are overridden to do nothing, so it can be driven from code with no
    // visible component.
    RemoteMappingsHolder mappingsHolder = new RemoteMappingsHolder(project, "python", e -> {
    }) {
      @Override
      protected void setToolTipText(String toolTipText) {
      }

      @Override
      protected void setVisible(boolean visible) {
      }

      @Override
      protected void setEnabled(boolean enabled) {
      }

      @Override
      protected void updatePresentation(@Nullable String text) {
      }

      @Override
      protected String getPresentation() {
        return null;
      }
    };
    // The holder must be pointed at the server and SDK data before its mappings are edited.
    mappingsHolder.updateServerId(serverId, additionalData);

    mappingsHolder.editPathMappings();

    // The store is read again because the edit may have replaced the mapping written above.
    RemoteMappingsManager.Mappings newMappings = RemoteMappingsManager.getInstance(project).getForServer("python", serverId);
    if (newMappings == null) return null;

    // Returns the first stored mapping that can replace the project base path, paired with the
    // server root and folder. If none matches, it returns null.
    return newMappings.getSettings().stream().filter(o -> o.canReplaceLocal(projectBasePath)).findFirst()
      .map(mapping -> Pair.create(mapping, rootAndFolder)).orElse(null);
  }
}

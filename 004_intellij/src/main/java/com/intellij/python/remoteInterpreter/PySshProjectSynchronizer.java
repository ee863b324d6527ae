/*
 * Sets up deployment for a module whose SDK is reached over SSH. It creates a web server
 * configuration from the SDK credentials and the inherited server id and name, and roots its file
 * transfers at the server root from rootAndFolder. It then registers the server and configures the
 * project's deployment against it. A null return means success; a credential failure yields a
 * localized error message.
 */
package com.intellij.python.remoteInterpreter;

import com.intellij.execution.ExecutionException;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.util.PathMappingSettings;
import com.jetbrains.plugins.webDeployment.config.GroupedServersConfigManager;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class PySshProjectSynchronizer extends PyDeploymentBasedProjectSynchronizer {
  private static final Logger LOG = Logger.getInstance(PySshProjectSynchronizer.class);

  PySshProjectSynchronizer(@NotNull Sdk sdk) {
    super(sdk);
  }

  @Override
  protected @Nullable String configureDeployment(@NotNull com.intellij.openapi.module.Module module,
                                                 @NotNull PySshProjectSynchronizerHelpers.MyServerRootAndFolder rootAndFolder,
                                                 @NotNull PathMappingSettings.PathMapping pathMappingForDeployment) {
    Project project = module.getProject();

    WebServerConfig serverConfig;
    try {
      serverConfig = PyDeploymentUtil.createWebConfig(getCredentials(), myServerId, myServerName);
    }
    catch (ExecutionException | InterruptedException e) {
      // Returning early keeps a half-built configuration out of the project, because nothing is
      // registered on this path.
      LOG.warn("Error getting credentials", e);
      return PythonRemoteInterpreterBundle.message("python.ssh.config.failed.to.create.deployment");
    }

    serverConfig.getFileTransferConfig().setRootFolder(rootAndFolder.myServerRootPath);

    // The server is added to the project first, and only then is deployment configured against it,
    // together with the mapping and the project folder from rootAndFolder.
    GroupedServersConfigManager.getInstance(project).addServer(serverConfig);
    PyDeploymentUtil.configureDeploymentForProject(project, serverConfig, pathMappingForDeployment, rootAndFolder.myServerProjectFolder);
    return null;
  }
}

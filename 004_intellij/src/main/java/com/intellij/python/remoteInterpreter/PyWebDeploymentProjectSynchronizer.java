/*
 * Project synchronizer for remote SDKs whose credentials point at a web deployment server.
 * newInstance reads the server id and name from those credentials, checks them and builds the
 * synchronizer. Later, configureDeployment looks up the server configuration by that id in the
 * project. It then sets up deployment using the given path mapping and the project folder from the
 * helper script's answer.
 */
package com.intellij.python.remoteInterpreter;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.remote.WebDeploymentCredentialsHolder;
import com.intellij.remote.ext.CredentialsCase;
import com.intellij.util.PathMappingSettings;
import com.jetbrains.plugins.remotesdk.WebDeploymentCredentialsType;
import com.jetbrains.plugins.webDeployment.config.GroupedServersConfigManager;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;
import com.jetbrains.python.remote.PyRemoteSdkAdditionalData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class PyWebDeploymentProjectSynchronizer extends PyDeploymentBasedProjectSynchronizer {
  PyWebDeploymentProjectSynchronizer(@NotNull Sdk sdk, @NotNull String serverId, @NotNull String serverName) {
    super(sdk, serverId, serverName);
  }

  private static @Nullable WebDeploymentCredentialsHolder getCredentials(@NotNull PyRemoteSdkAdditionalData data) {
    final Ref<WebDeploymentCredentialsHolder> credentialsRef = Ref.create();

    // The callback stores the holder only when the connection type is web deployment; for any
    // other type the Ref stays null.
    data.switchOnConnectionType(CredentialsCase.create(WebDeploymentCredentialsType.getInstance(), credentialsRef::set));
    return credentialsRef.get();
  }

  /**
   * Returns null on success, or a localized message naming the server when its configuration is
   * missing from the project.
   */
  @Override
  protected @Nullable String configureDeployment(@NotNull Module module,
                                                 @NotNull PySshProjectSynchronizerHelpers.MyServerRootAndFolder rootAndFolder,
                                                 @NotNull PathMappingSettings.PathMapping pathMappingForDeployment) {
    final Project project = module.getProject();
    // The lookup uses only the id; the name is kept just for the error message.
    final WebServerConfig serverConfig = GroupedServersConfigManager.getInstance(project).findServer(myServerId);
    if (serverConfig == null) {
      return PythonRemoteInterpreterBundle.message("python.web.deployment.server.configuration.could.not.be.found", myServerName);
    }
    // Only the project folder part of rootAndFolder is passed on; the server root is not used
    // here.
    PyDeploymentUtil.configureDeploymentForProject(project, serverConfig, pathMappingForDeployment, rootAndFolder.myServerProjectFolder);
    return null;
  }

  static @NotNull PyWebDeploymentProjectSynchronizer newInstance(@NotNull Sdk sdk) {
    final WebDeploymentCredentialsHolder credentials = getCredentials(getAdditionalData(sdk));
    // Checks run in order: missing credentials give IllegalArgumentException, a null or empty id
    // gives IllegalStateException.
    if (credentials == null) {
      throw new IllegalArgumentException("Web deployment credentials must not be empty for SDK " + sdk.getName());
    }
    final String serverId = credentials.getWebServerConfigId();
    final String serverName = credentials.getWebServerConfigName();
    if (StringUtil.isEmpty(serverId)) {
      throw new IllegalStateException("Server id must be present for deployment configuration " + credentials.getCredentialsId());
    }
    // Unlike the id, only a null name is rejected, so an empty name is accepted.
    if (serverName == null) {
      throw new IllegalStateException("Server name must be present for deployment configuration " + credentials.getCredentialsId());
    }
    return new PyWebDeploymentProjectSynchronizer(sdk, serverId, serverName);
  }
}

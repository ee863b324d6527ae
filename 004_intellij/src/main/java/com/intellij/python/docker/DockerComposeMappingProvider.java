/*
 * Supplies a single path mapping for SDKs that run through Docker Compose. accepts restricts the
 * provider to the compose connection type. getPathMappingSettings then maps the local project base
 * directory to the remote project path stored in the compose credentials.
 */
package com.intellij.python.docker;

import com.intellij.docker.remote.DockerComposeCredentialsCase;
import com.intellij.docker.remote.DockerComposeCredentialsHolder;
import com.intellij.docker.remote.DockerComposeCredentialsType;
import com.intellij.openapi.project.Project;
import com.intellij.remote.PathMappingProvider;
import com.intellij.remote.RemoteSdkAdditionalData;
import com.intellij.remote.ext.CredentialsCase;
import com.intellij.util.PathMappingSettings;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class DockerComposeMappingProvider extends PathMappingProvider {
  @Override
  @NotNull
  public String getProviderPresentableName(@NotNull RemoteSdkAdditionalData data) {
    return "Docker Compose bind for project sources";
  }

  @Override
  public boolean accepts(@Nullable RemoteSdkAdditionalData data) {
    // Null data is rejected, and the connection type is compared by identity with the shared
    // compose type instance.
    return data != null && data.getRemoteConnectionType() == DockerComposeCredentialsType.getInstance();
  }

  @Override
  @NotNull
  public PathMappingSettings getPathMappingSettings(@NotNull final Project project, @NotNull RemoteSdkAdditionalData data) {
    final PathMappingSettings mappingSettings = new PathMappingSettings();
    // The one case supplied handles compose credentials. The mapping is added from inside that
    // callback, which is why the settings object is created beforehand and returned afterwards.
    data.switchOnConnectionType(new CredentialsCase[]{new DockerComposeCredentialsCase() {
      @Override
      public void process(DockerComposeCredentialsHolder cred) {
        mappingSettings.add(new PathMappingSettings.PathMapping(project.getBasePath(), cred.getRemoteProjectPath()));
      }
    }});
    return mappingSettings;
  }
}

/*
 * Supplies the Python-specific parts of the Docker credentials editor: the images offered for the
 * account, the default helpers directory inside the container, and the registered Python Docker
 * credentials contribution.
 */
package com.intellij.python.docker.remote;

import com.intellij.docker.DockerCloudConfiguration;
import com.intellij.docker.remote.DockerCredentialsEditorLanguageContribution;
import com.intellij.docker.remote.run.runtime.DockerUtil;
import com.intellij.python.docker.DockerCredentialsPythonContribution;
import com.intellij.remote.ext.CredentialsLanguageContribution;
import com.intellij.remoteServer.util.ServerRuntimeException;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class DockerCredentialsEditorPythonContribution extends DockerCredentialsEditorLanguageContribution<DockerCredentialsPythonContribution> {
  /**
   * Also reused by the Docker Compose editor contribution, so both editors default to the same
   * helpers directory.
   */
  public static final String DEFAULT_PYCHARM_HELPERS_PATH_ON_DOCKER = "/opt/.pycharm_helpers";

  /**
   * Delegates to DockerUtil for the account's images, excluding template images; server errors
   * propagate as ServerRuntimeException.
   */
  public @NotNull List<String[]> getImages(@NotNull DockerCloudConfiguration account) throws ServerRuntimeException {
    return DockerUtil.getNotTemplateImages(account);
  }

  @Override
  public @NotNull String getDefaultHelpersPath() {
    return DEFAULT_PYCHARM_HELPERS_PATH_ON_DOCKER;
  }

  @Override
  public @NotNull DockerCredentialsPythonContribution getLanguageContribution() {
    return CredentialsLanguageContribution.EP_NAME.findExtension(DockerCredentialsPythonContribution.class);
  }
}

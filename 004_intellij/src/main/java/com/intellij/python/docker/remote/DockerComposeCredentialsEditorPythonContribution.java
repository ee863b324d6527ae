/*
 * Supplies the Python-specific parts of the Docker Compose credentials editor: the default helpers
 * path, taken from the plain Docker contribution's constant, and the registered Python compose
 * credentials contribution.
 */
package com.intellij.python.docker.remote;

import com.intellij.docker.remote.DockerComposeCredentialsEditorLanguageContribution;
import com.intellij.python.docker.DockerComposeCredentialsPythonContribution;
import com.intellij.remote.ext.CredentialsLanguageContribution;

import org.jetbrains.annotations.NotNull;

public final class DockerComposeCredentialsEditorPythonContribution
  extends DockerComposeCredentialsEditorLanguageContribution<DockerComposeCredentialsPythonContribution> {
  @Override
  public @NotNull String getDefaultHelpersPath() {
    return DockerCredentialsEditorPythonContribution.DEFAULT_PYCHARM_HELPERS_PATH_ON_DOCKER;
  }

  @Override
  public @NotNull DockerComposeCredentialsPythonContribution getLanguageContribution() {
    // Looks up the registered extension of that exact class among the credentials language
    // contributions.
    return CredentialsLanguageContribution.EP_NAME.findExtension(DockerComposeCredentialsPythonContribution.class);
  }
}

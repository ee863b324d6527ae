// Stand-in for the Docker plug-in (host, not rebuilt): what a language adds to the Docker Compose credentials editor.
package com.intellij.docker.remote;

public abstract class DockerComposeCredentialsEditorLanguageContribution<T> {
  public abstract String getDefaultHelpersPath();
  public abstract T getLanguageContribution();
}

// Stand-in for the Docker plug-in (host, not rebuilt): what a language adds to the Docker credentials editor.
package com.intellij.docker.remote;

public abstract class DockerCredentialsEditorLanguageContribution<T> {
  public abstract String getDefaultHelpersPath();
  public abstract T getLanguageContribution();
}

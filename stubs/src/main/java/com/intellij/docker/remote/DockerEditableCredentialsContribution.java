// Stand-in for the Docker plug-in (host, not rebuilt): marks a language contribution whose Docker credentials can be edited.
package com.intellij.docker.remote;

public interface DockerEditableCredentialsContribution {
}

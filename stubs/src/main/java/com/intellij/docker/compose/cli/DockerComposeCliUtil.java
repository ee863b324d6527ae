// Stand-in for the Docker plug-in (host, not rebuilt): tells the user that docker compose could not be started.
package com.intellij.docker.compose.cli;

public final class DockerComposeCliUtil {
  private DockerComposeCliUtil() { }
  public static void notifyDockerComposeExecutionFailed(com.intellij.openapi.project.Project project, com.intellij.execution.process.ProcessNotCreatedException e) {
    com.intellij.notification.Notifications.Bus.notify(new com.intellij.notification.Notification("Docker", "Docker Compose",
      "Cannot run docker compose (" + e.getCommandLine().getCommandLineString() + "): " + e.getMessage(), com.intellij.notification.NotificationType.ERROR), project);
  }
}

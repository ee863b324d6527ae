// Stand-in for the host IDE's SSH API (not rebuilt): connection owners.
package com.intellij.ssh.interaction;

public final class ConnectionOwnerFactory {
  private ConnectionOwnerFactory() { }
  public static ConnectionOwner createConnectionOwnerWithDialogMessages(com.intellij.openapi.project.Project project) { return () -> project; }
}

// Stand-in for the deployment plug-in (host, not rebuilt): deployment helpers (no login dialog here: an authentication failure is logged).
package com.jetbrains.plugins.webDeployment;

public final class PublishUtils {
  private PublishUtils() { }
  public static void showLoginDialogAfterAuthFail(org.apache.commons.vfs2.FileSystemException e, com.jetbrains.plugins.webDeployment.config.Deployable deployable) {
    com.intellij.openapi.diagnostic.Logger.getInstance(PublishUtils.class).warn("Transfer to " + deployable.getName() + " failed: " + e.getMessage());
  }
}

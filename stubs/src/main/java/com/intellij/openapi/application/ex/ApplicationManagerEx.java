// Stand-in for the host IDE's API (not rebuilt): application facts beyond ApplicationManager.
package com.intellij.openapi.application.ex;

public final class ApplicationManagerEx {
  private ApplicationManagerEx() {
  }

  /** Whether the host runs under an integration test (-Didea.is.integration.test=true). */
  public static boolean isInIntegrationTest() {
    return Boolean.getBoolean("idea.is.integration.test");
  }
}

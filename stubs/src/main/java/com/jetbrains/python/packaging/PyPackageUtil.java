// Stand-in for the Python plug-in (host, not rebuilt): package management checks.
package com.jetbrains.python.packaging;

import com.intellij.openapi.projectRoots.Sdk;

public final class PyPackageUtil {
  private PyPackageUtil() {
  }

  /** Packages can be managed for a local interpreter. */
  public static boolean packageManagementEnabled(Sdk sdk, boolean newUi, boolean calledFromInspection) {
    return sdk != null && sdk.getSdkAdditionalData() == null;
  }
}

// Stand-in for the host IDE's API (not rebuilt): the product's information.
package com.intellij.openapi.application;

import com.intellij.openapi.application.ex.ApplicationInfoEx;

public abstract class ApplicationInfo {
  public static ApplicationInfo getInstance() {
    return ApplicationInfoEx.getInstanceEx();
  }

  public String getFullApplicationName() {
    return ApplicationNamesInfo.getInstance().getFullProductName();
  }

  /** The build number of this stand-in host. */
  public com.intellij.openapi.util.BuildNumber getBuild() {
    return new com.intellij.openapi.util.BuildNumber("SA", 1);
  }

  public String getVersionName() {
    return ApplicationNamesInfo.getInstance().getProductName();
  }
}

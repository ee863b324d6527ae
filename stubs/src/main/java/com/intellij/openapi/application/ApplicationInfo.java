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

  public String getVersionName() {
    return ApplicationNamesInfo.getInstance().getProductName();
  }
}

// Stand-in for the host IDE's API (not rebuilt): the running product's version, as its build number.
package com.intellij.ide.info;

import com.intellij.openapi.application.ApplicationInfo;

public final class ProductInfo {
  private ProductInfo() {
  }

  public static Version getVersion() {
    return new Version(ApplicationInfo.getInstance().getBuild().toString());
  }

  public static final class Version {
    private final String value;

    Version(String value) { this.value = value; }

    public String getValue() { return value; }
  }
}

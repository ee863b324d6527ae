// Stand-in for the host IDE's API (not rebuilt): the product's build information.
package com.intellij.openapi.application.impl;

public final class ApplicationInfoImpl {
  private static final ApplicationInfoImpl INSTANCE = new ApplicationInfoImpl();

  public static ApplicationInfoImpl getShadowInstance() {
    return INSTANCE;
  }

  /** The stand-in is a release build unless -Didea.is.eap=true. */
  public boolean isEAP() {
    return Boolean.getBoolean("idea.is.eap");
  }
}

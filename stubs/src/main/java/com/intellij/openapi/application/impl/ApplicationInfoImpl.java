// Stand-in for the host IDE's API (not rebuilt): the product's build information.
package com.intellij.openapi.application.impl;

public final class ApplicationInfoImpl extends com.intellij.openapi.application.ex.ApplicationInfoEx {
  private static final ApplicationInfoImpl INSTANCE = new ApplicationInfoImpl();

  public static ApplicationInfoImpl getShadowInstance() {
    return INSTANCE;
  }

  /** The stand-in is a release build unless -Didea.is.eap=true. */
  public boolean isEAP() {
    return Boolean.getBoolean("idea.is.eap");
  }

  /** When the product was built: the stand-in's build is the time its classes were loaded. */
  public java.util.Calendar getBuildTime() {
    return BUILD_TIME;
  }

  private static final java.util.Calendar BUILD_TIME = java.util.Calendar.getInstance();
}

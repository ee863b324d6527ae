// Stand-in for the host IDE's API (not rebuilt): the product's names (system property standin.productName, else "IDE").
package com.intellij.openapi.application;

import org.jetbrains.annotations.NotNull;

public final class ApplicationNamesInfo {
  private static final ApplicationNamesInfo INSTANCE = new ApplicationNamesInfo();

  public static @NotNull ApplicationNamesInfo getInstance() {
    return INSTANCE;
  }

  public @NotNull String getFullProductName() {
    return System.getProperty("standin.productName", "IDE");
  }

  public @NotNull String getProductName() {
    return getFullProductName();
  }
}

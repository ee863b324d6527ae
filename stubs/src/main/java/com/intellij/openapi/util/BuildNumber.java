// Stand-in for the host IDE's API (not rebuilt): a product build number.
package com.intellij.openapi.util;

public final class BuildNumber {
  private final String myProductCode;
  private final int myBaseline;
  public BuildNumber(String productCode, int baseline) { myProductCode = productCode; myBaseline = baseline; }
  /**
   * With an empty product code this still puts the dash first, while the platform leaves out both
   * the code and the dash.
   */
  public String asString() { return myProductCode + "-" + myBaseline; }
  @Override public String toString() { return asString(); }
}

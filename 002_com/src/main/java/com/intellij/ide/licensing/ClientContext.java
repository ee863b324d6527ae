/*
 * An immutable client id and product code; with no equals or hashCode overrides, two contexts
 * compare equal only when they are the same object.
 */
package com.intellij.ide.licensing;

/** The client a licensing or session flow runs for: its id and the product it uses. */
public class ClientContext {
  private final String clientId;
  private final String productCode;

  public ClientContext(String clientId, String productCode) {
    this.clientId = clientId;
    this.productCode = productCode;
  }

  public String getClientId() {
    return clientId;
  }

  public String getProductCode() {
    return productCode;
  }
}

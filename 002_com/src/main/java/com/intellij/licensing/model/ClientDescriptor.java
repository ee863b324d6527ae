/*
 * An immutable triple of public final fields. The no-argument constructor delegates with three
 * nulls, which subclasses that describe no client rely on.
 */
package com.intellij.licensing.model;

/** What a licence or share dialog shows of a client: its id, name and product. */
public class ClientDescriptor {
  public final String id;
  public final String name;
  public final String productCode;

  /** A descriptor that names no client (a licence itself). */
  protected ClientDescriptor() {
    this(null, null, null);
  }

  /**
   * Values are stored unchecked, so any of them may be null.
   */
  public ClientDescriptor(String id, String name, String productCode) {
    this.id = id;
    this.name = name;
    this.productCode = productCode;
  }
}

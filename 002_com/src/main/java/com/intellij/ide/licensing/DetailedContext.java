/*
 * Extends ClientDescriptor with one immutable details string; the id, name and product code go to
 * the superclass constructor unchanged.
 */
package com.intellij.ide.licensing;

import com.intellij.licensing.model.ClientDescriptor;

/** A client descriptor that carries a detailed description too. */
public class DetailedContext extends ClientDescriptor {
  public final String details;

  public DetailedContext(String id, String name, String productCode, String details) {
    super(id, name, productCode);
    this.details = details;
  }
}

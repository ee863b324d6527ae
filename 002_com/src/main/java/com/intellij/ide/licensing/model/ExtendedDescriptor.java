/*
 * Extends the client descriptor with an owner string, passing id, name and product code to the
 * superclass constructor unchanged.
 */
package com.intellij.ide.licensing.model;

import com.intellij.licensing.model.ClientDescriptor;

/** A client descriptor with the licence's owner too. */
public class ExtendedDescriptor extends ClientDescriptor {
  public final String owner;

  public ExtendedDescriptor(String id, String name, String productCode, String owner) {
    super(id, name, productCode);
    // Set after the super call; being final, it never changes afterwards.
    this.owner = owner;
  }
}

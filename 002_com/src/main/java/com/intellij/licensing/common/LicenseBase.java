/*
 * An abstract licence view on top of ClientDescriptor, where every getter takes a key and
 * subclasses supply all the values. Since there is no constructor here, the descriptor's
 * no-argument one runs, so id, name and product code are null.
 */
package com.intellij.licensing.common;

import java.util.Date;

/** What every licence tells: when it expires, its kind and its edition. */
public abstract class LicenseBase extends com.intellij.licensing.model.ClientDescriptor {
  public abstract Date getExpiryDate(long key);

  public abstract boolean isDeprecated(long key);

  public abstract boolean isRestricted(long key);

  public abstract boolean isCommercial(long key);

  public abstract boolean isFloating(long key);

  public abstract boolean isTrialOnly(long key);

  public abstract String getEdition(long key);
}

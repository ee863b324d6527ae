/*
 * The argument order differs from the parent's: the key comes first here and the message last.
 */
package com.intellij.ide.licensing;

/** A licence the user asked for isn't there: which one, and what to tell. */
public class NotFoundException extends CancelledException {
  public final String licenseId;

  public NotFoundException(long key, String licenseId, String message) {
    super(message, key);
    this.licenseId = licenseId;
  }
}

/*
 * An immutable key and product name for a licence error.
 */
package com.intellij.ide.licensing;

/** The product a licence error is about. */
public class ErrorInfo {
  public final long key;
  public final String name;

  public ErrorInfo(long key, String name) {
    this.key = key;
    this.name = name;
  }
}

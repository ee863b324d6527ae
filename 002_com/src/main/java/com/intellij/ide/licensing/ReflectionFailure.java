/*
 * Unchecked, unlike InvocationFailure, so callers need not declare it; the cause is kept.
 */
package com.intellij.ide.licensing;

/** A licensing call through keyed reflection failed. */
public class ReflectionFailure extends RuntimeException {
  public ReflectionFailure(String message, Throwable cause) {
    super(message, cause);
  }
}

/*
 * A service exception that carries the caller's long key next to its message, which goes to the
 * superclass.
 */
package com.intellij.ide.remote.proxy;

import com.intellij.ide.licensing.ServiceException;

/** The licence service a session action needs isn't available. */
final class UnavailableException extends ServiceException {
  final long key;

  UnavailableException(String message, long key) {
    super(message);
    this.key = key;
  }
}

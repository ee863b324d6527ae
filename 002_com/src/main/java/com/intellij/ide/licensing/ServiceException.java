/*
 * Checked, and carries only a message about the failed service call.
 */
package com.intellij.ide.licensing;

/** The licence service could not be reached or refused the request. */
public class ServiceException extends Exception {
  public ServiceException(String message) {
    super(message);
  }
}

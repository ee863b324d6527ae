/*
 * Unchecked and built with no message, cause or stack trace, so throwing it to end a walk costs
 * little.
 */
package com.intellij.ide.licensing;

/** A handler has what it wanted: the walk ends early. */
class StopWalkException extends RuntimeException {
  StopWalkException() {
    super(null, null, false, false);
  }
}

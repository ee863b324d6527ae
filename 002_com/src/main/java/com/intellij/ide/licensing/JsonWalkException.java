/*
 * Unchecked, so the walk can throw it from any depth without declaring it.
 */
package com.intellij.ide.licensing;

/** The JSON of a licence document is malformed. */
class JsonWalkException extends RuntimeException {
  JsonWalkException(String message) {
    super(message);
  }
}

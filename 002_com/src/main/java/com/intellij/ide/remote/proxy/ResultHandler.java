/*
 * An immutable pair holding the source that was asked and the response it gave, both as untyped
 * Objects that callers cast.
 */
package com.intellij.ide.remote.proxy;

/** What a session action's connect got: the licence source it asked and its answer. */
final class ResultHandler {
  final Object source;
  final Object response;

  ResultHandler(Object source, Object response) {
    this.source = source;
    this.response = response;
  }
}

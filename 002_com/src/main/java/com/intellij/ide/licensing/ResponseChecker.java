/*
 * Gets a response or a failure and returns a Boolean, so null is a possible third answer; the
 * check itself may throw.
 */
package com.intellij.ide.licensing;

/** Decides whether a licence-server answer (or the failure in its place) is to be retried. */
@FunctionalInterface
public interface ResponseChecker<R> {
  Boolean check(R response, Throwable failure) throws Throwable;
}

/*
 * Anything attached to a session needs to expose only its ClientContext.
 */
package com.intellij.ide.licensing;

/** A client attached to a session. */
public interface ClientHandle {
  ClientContext getContext();
}

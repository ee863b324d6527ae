/*
 * Each entry maps to a ClientContext; FeatureFlags keeps a list of these.
 */
package com.intellij.ide.licensing;

/** An entry of a licence provider: the client context it stands for. */
public interface ContextEntry {
  ClientContext getContext(long key);
}

/*
 * getServerConfig may return null, as LocalClientHost always does.
 */
package com.intellij.ide.licensing;

/** The application side of the licence client: where its licence server is; the rest is reached by keyed reflection. */
public interface ClientHost {
  String getServerConfig(long key);
}

/*
 * Always answers null for the server configuration, whatever key is passed.
 */
package com.intellij.ide.licensing;

/** A licence client host that runs in this process, with no licence server configured. */
public class LocalClientHost implements ClientHost {
  @Override
  public String getServerConfig(long key) {
    return null;
  }
}

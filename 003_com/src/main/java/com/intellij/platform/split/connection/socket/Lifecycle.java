/*
 * Both Connection interfaces extend this, so every transport and relay connection exposes a
 * non-null name.
 */
package com.intellij.platform.split.connection.socket;

import org.jetbrains.annotations.NotNull;

/** A named part of a split connection (transport, channel, relay) whose name prefixes its log lines. */
public interface Lifecycle {
  @NotNull String getName();
}

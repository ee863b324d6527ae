// Stand-in for the host IDE's API (not rebuilt): message-bus connections.
package com.intellij.util.messages;

import org.jetbrains.annotations.NotNull;

public interface SimpleMessageBusConnection {
  <L> void subscribe(@NotNull Topic<L> topic, @NotNull L handler);

  void disconnect();
}

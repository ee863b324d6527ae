// Stand-in for the host IDE's API (not rebuilt): message-bus connections.
package com.intellij.util.messages;

import com.intellij.openapi.Disposable;
import org.jetbrains.annotations.NotNull;

public interface MessageBusConnection extends SimpleMessageBusConnection, Disposable {
  void deliverImmediately();
}

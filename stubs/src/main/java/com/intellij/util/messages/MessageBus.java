// Stand-in for the host IDE's API (not rebuilt): message buses.
package com.intellij.util.messages;

import com.intellij.openapi.Disposable;
import org.jetbrains.annotations.NotNull;

public interface MessageBus extends Disposable {
  @NotNull MessageBusConnection connect();

  @NotNull MessageBusConnection connect(@NotNull Disposable parentDisposable);

  @NotNull MessageBusConnection simpleConnect();

  <L> @NotNull L syncPublisher(@NotNull Topic<L> topic);

  boolean isDisposed();
}

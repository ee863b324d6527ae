// Stand-in for the host IDE's API (not rebuilt): containers of services and message buses.
package com.intellij.openapi.components;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.UserDataHolder;
import com.intellij.util.messages.MessageBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ComponentManager extends UserDataHolder, Disposable {
  <T> @Nullable T getService(@NotNull Class<T> serviceClass);

  default <T> @Nullable T getServiceIfCreated(@NotNull Class<T> serviceClass) {
    // Creates the service if needed, whereas the IDE returns null for one not yet created.
    return getService(serviceClass);
  }

  @NotNull MessageBus getMessageBus();

  boolean isDisposed();

  /** A condition that holds once this is disposed (for requests that expire with it). */
  default @NotNull com.intellij.openapi.util.Condition<?> getDisposed() { return o -> isDisposed(); }

  default <T> T instantiateClass(@NotNull Class<T> aClass, @Nullable Object pluginId) {
    return standin.Instances.create(aClass, this);
  }
}

// Stand-in for the host IDE's API (not rebuilt): told before and after write actions.
package com.intellij.openapi.application;

import org.jetbrains.annotations.NotNull;

public interface ApplicationListener extends java.util.EventListener {
  default void beforeWriteActionStart(@NotNull Object action) { }
  default void writeActionStarted(@NotNull Object action) { }
  default void writeActionFinished(@NotNull Object action) { }
  default void afterWriteActionFinished(@NotNull Object action) { }
}

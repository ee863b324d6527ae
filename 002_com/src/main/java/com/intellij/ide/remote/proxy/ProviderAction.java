package com.intellij.ide.remote.proxy;

import java.util.concurrent.CompletionStage;

/** An action that a session's provider offers in the session panel (its title and description are reached by key). */
public interface ProviderAction {
  /** Runs the action; the stage completes when it is done. */
  CompletionStage<?> perform();
}

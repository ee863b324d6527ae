/*
 * Implements a survey step by holding a supplier together with a fixed name and description.
 */
package com.intellij.ide.remote.proxy;

import java.util.concurrent.CompletionStage;
import java.util.function.Supplier;

/** A survey step running a given action. */
final class SurveyTaskImpl implements SurveyTask {
  private final Supplier<CompletionStage<Void>> action;
  private final String name;
  private final String description;

  SurveyTaskImpl(Supplier<CompletionStage<Void>> action, String name, String description) {
    this.action = action;
    this.name = name;
    this.description = description;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public String getDescription() {
    return description;
  }

  @Override
  public CompletionStage<Void> run() {
    // Calls the supplier on every run, so a step run twice starts its action twice and returns a
    // new stage each time.
    return action.get();
  }
}

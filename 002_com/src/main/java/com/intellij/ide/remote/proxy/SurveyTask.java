/*
 * A named and described survey step whose run returns a stage.
 */
package com.intellij.ide.remote.proxy;

import java.util.concurrent.CompletionStage;

/** A step of the trial survey: its name and description, and what it runs. */
public interface SurveyTask {
  String getName();

  String getDescription();

  CompletionStage<Void> run();
}

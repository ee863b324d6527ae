/*
 * Each survey step returns a CompletionStage for callers to chain on, except openSurveyUrl, which
 * takes a key and returns nothing.
 */
package com.intellij.ide.remote.proxy;

import java.util.concurrent.CompletionStage;

/** The trial survey of a session: asked for, scheduled, completed, and its page opened. */
public interface SurveyFlow {
  CompletionStage<Void> completeSurvey();

  CompletionStage<Void> scheduleSurvey();

  CompletionStage<Void> requestSurvey();

  void openSurveyUrl(long key);
}
